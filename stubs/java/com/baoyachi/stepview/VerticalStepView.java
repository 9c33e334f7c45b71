// Stand-in for the StepView vertical step view (not served): only used as a field type, so a plain View.
package com.baoyachi.stepview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VerticalStepView extends View {
    public VerticalStepView(Context context) {
        super(context);
    }

    public VerticalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
