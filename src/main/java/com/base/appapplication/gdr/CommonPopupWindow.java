package com.base.appapplication.gdr;

import android.widget.PopupWindow;

/** The forms' photo-source popup: they keep one in a field and only ever dismiss it. */
public class CommonPopupWindow extends PopupWindow {
}
