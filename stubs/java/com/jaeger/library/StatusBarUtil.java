// Stand-in for jaeger's StatusBarUtil (not served): colours the status bar through the window.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        int alpha = 255 - statusBarAlpha;
        // Jaeger's StatusBarUtil blends the colour toward black by statusBarAlpha and keeps it
        // opaque; this stub instead puts 255 minus statusBarAlpha in the alpha channel.
        activity.getWindow().setStatusBarColor(Color.argb(alpha == 255 ? Color.alpha(color) : alpha,
                Color.red(color), Color.green(color), Color.blue(color)));
    }

    public static void setColorForSwipeBack(Activity activity, int color, int statusBarAlpha) {
        setColor(activity, color, statusBarAlpha);
    }

    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void hideFakeStatusBarView(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
