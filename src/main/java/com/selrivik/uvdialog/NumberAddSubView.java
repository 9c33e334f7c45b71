/*
 * A horizontal stepper built in code from three 36dp cells: minus, value and plus. A click on plus
 * or minus moves value by one within 1..maxValue. It then redraws the middle cell and passes the
 * new value to the listener, if one is set. A click at either limit changes nothing and reports
 * nothing.
 */
package com.selrivik.uvdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减控件：- 数量 +，数量在1到最大值之间
 */
public class NumberAddSubView extends LinearLayout implements View.OnClickListener {
    private final TextView btnSub;
    private final TextView tvValue;
    private final TextView btnAdd;
    /**
     * Both start at 1, so the plus cell has no effect until setMaxValue raises the limit.
     */
    private int value = 1;
    private int maxValue = 1;
    private OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        void onButtonAddClick(View view, int value);

        void onButtonSubClick(View view, int value);
    }

    public NumberAddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        btnSub = cell("-");
        tvValue = cell(String.valueOf(value));
        btnAdd = cell("+");
        btnSub.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
    }

    private TextView cell(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        addView(tv, new LayoutParams(AnimUtils.dip2px(getContext(), 36), LayoutParams.MATCH_PARENT));
        return tv;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Updates both the field and the middle cell, and onClick sends every step through here so the
     * two always match.
     */
    public void setValue(int value) {
        this.value = value;
        tvValue.setText(String.valueOf(value));
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public void onClick(View v) {
        // Example: with value 3 and maxValue 3, plus fails the bound and nothing happens. Minus
        // gives 2, and onButtonSubClick receives 2, the value after the change.
        if (v == btnAdd && value < maxValue) {
            setValue(value + 1);
            if (onButtonClickListener != null) {
                onButtonClickListener.onButtonAddClick(v, value);
            }
        } else if (v == btnSub && value > 1) {
            setValue(value - 1);
            if (onButtonClickListener != null) {
                onButtonClickListener.onButtonSubClick(v, value);
            }
        }
    }
}
