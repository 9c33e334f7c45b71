/*
 * A PopupWindow with no added behaviour; its constructor passes view and size straight through.
 */
package com.selrivik.uvdialog;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 下拉弹窗
 */
public class SupportPopupWindow extends PopupWindow {
    public SupportPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
