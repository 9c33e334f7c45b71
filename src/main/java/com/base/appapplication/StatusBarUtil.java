/*
 * Static status-bar helpers that act on an Activity's window. One makes the bar transparent over a
 * drawable window background, one turns on dark status icons, and the swipe-back variant does
 * exactly what setDrawable does.
 */
package com.base.appapplication;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * 状态栏工具：背景图、浅色模式(深色图标)
 */
public class StatusBarUtil {

    //状态栏背景使用 drawable 资源
    public static void setDrawable(Activity activity, int drawable) {
        Window window = activity.getWindow();
        window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
        window.setBackgroundDrawableResource(drawable);
    }

    //浅色状态栏，图标为深色
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORs the flag in, so any system UI flags already set are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    //侧滑返回的页面同样使用 drawable 作为状态栏背景
    public static void setColorForSwipeBack(Activity activity, int drawable) {
        setDrawable(activity, drawable);
    }
}
