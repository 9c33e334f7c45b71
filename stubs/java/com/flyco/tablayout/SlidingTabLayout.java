// Stand-in for the FlycoTabLayout sliding tab strip (not served): only used as a field type, so a plain View.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SlidingTabLayout extends View {
    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
