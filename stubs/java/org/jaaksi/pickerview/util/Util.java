// Stand-in for the jaaksi pickerview library (not served): unit conversion for picker layouts.
package org.jaaksi.pickerview.util;

import android.content.Context;

public class Util {
    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
