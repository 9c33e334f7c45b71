/*
 * Static application-context access and sp-to-pixel conversion.
 */
package com.base.appapplication;

import android.content.Context;

public class UIUtils {

    public static Context getContext() {
        return AppApplication.getContext();
    }

    public static int sp2px(float spValue) {
        // Adds 0.5 before truncating to round to the nearest pixel; for example, 10 sp at
        // scaledDensity 1.75 gives 17.5 + 0.5 = 18.
        return (int) (spValue * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
