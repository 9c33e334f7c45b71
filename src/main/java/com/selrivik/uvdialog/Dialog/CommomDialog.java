/*
 * Dialog whose texts are gathered before it is shown: the constructor fixes content and listener,
 * and the chainable setTitle, setPositiveButton and setNegativeButton store strings that onCreate
 * applies. onCreate runs when the dialog is first created, so a setter called after that has no
 * visible effect. Both buttons route to onClick, which tells the listener whether submit was
 * pressed; closing the dialog is left to the listener.
 */
package com.selrivik.uvdialog.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selrivik.uvdialog.R;

/**
 * 通用提示框：标题、内容、取消和确认按钮，点击结果交给 OnCloseListener
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private final String content;
    private final OnCloseListener listener;
    private String title;
    private String positiveName;
    private String negativeName;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Returns this so calls can chain; a null or empty title hides the title view instead of
     * showing a blank line.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Taps outside the dialog leave it open; the back key can still cancel it.
        setCanceledOnTouchOutside(false);
        TextView titleTxt = findViewById(R.id.title);
        TextView contentTxt = findViewById(R.id.content);
        TextView submitTxt = findViewById(R.id.submit);
        TextView cancelTxt = findViewById(R.id.cancel);
        contentTxt.setText(content);
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        } else {
            titleTxt.setVisibility(View.GONE);
        }
        // An empty or null name keeps the layout's own button text.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // confirm is true only for the submit view. The dialog itself is passed so the
            // listener can dismiss it. With a null listener a click has no effect and the dialog
            // stays open.
            listener.onClick(this, v.getId() == R.id.submit);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);

        void onClick(String content, boolean confirm);
    }
}
