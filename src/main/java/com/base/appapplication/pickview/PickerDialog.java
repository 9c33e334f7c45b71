/*
 * Dialog shell that the picker library gives its view to. onCreate must run first: it builds the
 * Dialog from the picker's context, puts the picker view into picker_container and binds both
 * buttons to onClick. showDialog, getDialog, getTitleView and onCancel all use the objects it
 * creates. On confirm the optional listener decides whether the picker commits its selection, and
 * every button click closes the dialog.
 */
package com.base.appapplication.pickview;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.appapplication.R;

import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.dialog.OnPickerChooseListener;
import org.jaaksi.pickerview.picker.BasePicker;

/**
 * 选择器的弹窗：标题、取消、确定，中间放选择器的滚轮
 */
public class PickerDialog implements IPickerDialog, View.OnClickListener {

    private Dialog dialog;
    private TextView titleView;
    private BasePicker picker;
    private OnPickerChooseListener listener;

    @Override
    public void onCreate(BasePicker picker) {
        this.picker = picker;
        dialog = new Dialog(picker.getContext(), R.style.dialog);
        View view = LayoutInflater.from(picker.getContext()).inflate(R.layout.dialog_picker, null);
        ((LinearLayout) view.findViewById(R.id.picker_container)).addView(picker.getView());
        titleView = view.findViewById(R.id.picker_title);
        view.findViewById(R.id.picker_cancel).setOnClickListener(this);
        view.findViewById(R.id.picker_confirm).setOnClickListener(this);
        dialog.setContentView(view);
        // Spans the full screen width, with a height that wraps the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void showDialog() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.picker_confirm) {
            // With no listener the selection is committed; with one, onConfirm returning false
            // leaves the picker's selection uncommitted, though the dialog still closes below.
            if (listener == null || listener.onConfirm()) {
                picker.onConfirm();
            }
        } else if (listener != null) {
            listener.onCancel();
        }
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setOnPickerChooseListener(OnPickerChooseListener listener) {
        this.listener = listener;
    }

    //关闭弹窗
    public void onCancel() {
        dialog.dismiss();
    }
}
