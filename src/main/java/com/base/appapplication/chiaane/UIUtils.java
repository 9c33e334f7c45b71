/*
 * Checks whether an activity's window currently has the fullscreen flag set.
 */
package com.base.appapplication.chiaane;

import android.app.Activity;
import android.view.WindowManager;

public final class UIUtils {

    public static boolean isActivityFullscreen(Activity activity) {
        //得到页面的参数
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // Masks a single bit, so other flags set alongside FLAG_FULLSCREEN do not change the
        // result.
        return (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
}
