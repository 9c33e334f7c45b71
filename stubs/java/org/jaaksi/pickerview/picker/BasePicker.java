// Stand-in for the jaaksi pickerview library (not served): a row of wheels (PickerViews) shown through an IPickerDialog.
package org.jaaksi.pickerview.picker;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.widget.PickerView;

public abstract class BasePicker {
    /** Lets the caller adjust each wheel (its tag is its column index, an Integer) and its layout params before it is added. */
    public interface Interceptor {
        void intercept(PickerView pickerView, LinearLayout.LayoutParams params);
    }

    private final Context context;
    private final LinearLayout container;
    private final Interceptor interceptor;
    private final PickerView.CenterDecoration decoration;
    IPickerDialog dialog;

    protected BasePicker(Context context, Interceptor interceptor, PickerView.CenterDecoration decoration) {
        this.context = context;
        this.interceptor = interceptor;
        this.decoration = decoration;
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public Context getContext() {
        return context;
    }

    /** The picker's root view: the row of wheels, for the dialog to show. */
    public LinearLayout getView() {
        return container;
    }

    /** Padding in px of the picker's root view. */
    public void setPadding(int left, int top, int right, int bottom) {
        container.setPadding(left, top, right, bottom);
    }

    /** The dialog given to the builder (null if none). */
    public IPickerDialog dialog() {
        return dialog;
    }

    public void show() {
        if (dialog == null) throw new IllegalStateException("No dialog: give one to the picker's Builder.dialog(...)");
        dialog.showDialog();
    }

    /** Called by the dialog on confirm: hands the current selection to the picker's listener. */
    public abstract void onConfirm();

    /** Makes the wheel of one column and adds it to the row. */
    protected PickerView addPickerView(int column) {
        PickerView view = new PickerView(context);
        view.setTag(column);
        view.setCenterDecoration(decoration);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        if (interceptor != null) interceptor.intercept(view, params);
        container.addView(view, params);
        return view;
    }
}
