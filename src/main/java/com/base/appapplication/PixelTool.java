/*
 * Static dp-to-pixel conversion that delegates to AnimUtils.dip2px with the given context.
 */
package com.base.appapplication;

import android.content.Context;

import com.selrivik.uvdialog.AnimUtils;

/**
 * dp 转 px
 */
public class PixelTool {
    public static int dpToPx(Context context, int dp) {
        return AnimUtils.dip2px(context, dp);
    }
}
