// Stand-in for the LSwitch switch view (not served): only used as a field type, so a simple checkable View.
package com.liys.lswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/** A track with a round thumb; a tap toggles it. */
public class LSwitch extends View implements Checkable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChecked;

    public LSwitch(Context context) {
        this(context, null);
    }

    public LSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec), resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        mPaint.setColor(mChecked ? 0xFF4CD964 : 0xFFDDDDDD);
        canvas.drawRoundRect(0, 0, w, h, r, r, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(mChecked ? w - r : r, r, r - 2, mPaint);
    }
}
