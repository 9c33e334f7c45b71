/*
 * Reads screen measurements in pixels from the context's resources.
 */
package com.selrivik.uvdialog;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    //屏幕高度(px)
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    //状态栏高度(px)
    public static int getStatusBar(Context context) {
        // Looks up the platform dimension by name. If it is not found the id is 0, and the height
        // returned is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
