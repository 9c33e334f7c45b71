/*
 * An EditText that shows a clear icon at its right end whenever it holds text, and empties itself
 * when that icon is tapped. A text watcher swaps the right compound drawable after each change,
 * and the touch handler treats a finger lifted over the icon's strip as a clear.
 */
package com.base.appapplication;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有内容时右侧显示清除图标，点一下清空
 */
public class DeleteEditText extends EditText {
    private Drawable clear;

    public DeleteEditText(Context context) {
        this(context, null);
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Fixed 40 by 40 pixel bounds, needed because setCompoundDrawables uses the bounds as
        // given. The same width defines the tap zone in onTouchEvent.
        clear.setBounds(0, 0, 40, 40);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Drawable[] d = getCompoundDrawables();
                // Keeps the left, top and bottom drawables and swaps only the right one.
                setCompoundDrawables(d[0], d[1], s.length() > 0 ? clear : null, d[3]);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP counts, and only while the icon is shown. For example, width 500, right
        // padding 20 and icon width 40 make any x above 440 a clear.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
