// Stand-in for the jaaksi pickerview library (not served): a vertical wheel of text items that scrolls, flings and snaps; the centred item is the selection.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends View {
    /** Draws the mark behind/around the centred item; the rectangle is the centre item's slot. */
    public interface CenterDecoration {
        void drawIndicator(PickerView pickerView, Canvas canvas, int left, int top, int right, int bottom);
    }

    /** Told when the wheel comes to rest on a new item. */
    public interface OnSelectedListener {
        void onSelected(PickerView pickerView, int position);
    }

    private static final int VISIBLE = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop, minFling, maxFling;
    private VelocityTracker tracker;
    private List<CharSequence> items = new ArrayList<>();
    private int selected;
    /** Scroll position in px: item i is centred when offset == i * itemHeight(). */
    private float offset;
    private float downY, lastY;
    private boolean settling;
    private float outSize, centerSize;
    private int outColor = 0xff999999, centerColor = 0xff333333;
    private CenterDecoration decoration;
    private OnSelectedListener listener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        outSize = dp(14);
        centerSize = dp(18);
    }

    /** Text size in dp of the other items and of the centred item. */
    public void setTextSize(int outDp, int centerDp) {
        outSize = dp(outDp);
        centerSize = dp(centerDp);
        offset = selected * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setItems(List<? extends CharSequence> items, int position) {
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        scroller.forceFinished(true);
        settling = false;
        selected = clamp(position);
        offset = selected * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setSelectedPosition(int position) {
        setItems(items, position);
    }

    /** The centred item, or -1 when the wheel is empty. */
    public int getSelectedPosition() {
        return items.isEmpty() ? -1 : selected;
    }

    public void setCenterDecoration(CenterDecoration decoration) {
        this.decoration = decoration;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    private int itemHeight() {
        return (int) Math.max(centerSize * 2.2f, dp(36));
    }

    private int clamp(int i) {
        return Math.max(0, Math.min(i, items.size() - 1));
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        paint.setTextSize(centerSize);
        float w = 0;
        for (CharSequence t : items) w = Math.max(w, paint.measureText(String.valueOf(t)));
        int width = (int) w + getPaddingLeft() + getPaddingRight() + (int) dp(16);
        int height = itemHeight() * VISIBLE + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int ih = itemHeight();
        int left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        int top = getPaddingTop(), bottom = getHeight() - getPaddingBottom();
        float cy = (top + bottom) / 2f, cx = (left + right) / 2f;
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        if (decoration != null) {
            decoration.drawIndicator(this, canvas, left, (int) (cy - ih / 2f), right, (int) (cy + ih / 2f));
        }
        int first = Math.max(0, (int) Math.floor(offset / ih) - VISIBLE / 2 - 1);
        int last = Math.min(items.size() - 1, first + VISIBLE + 2);
        for (int i = first; i <= last; i++) {
            float y = cy + i * ih - offset;
            float near = Math.min(1f, Math.abs(y - cy) / ih);
            float far = Math.min(1f, Math.abs(y - cy) / (ih * (VISIBLE / 2f + 0.5f)));
            String text = String.valueOf(items.get(i));
            paint.setTextSize(centerSize + (outSize - centerSize) * near);
            float w = paint.measureText(text);
            if (w > right - left && w > 0) paint.setTextSize(paint.getTextSize() * (right - left) / w);
            paint.setColor(blend(centerColor, outColor, near));
            paint.setAlpha((int) (255 * (1f - 0.7f * far)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text, cx, y - (fm.ascent + fm.descent) / 2f, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (items.isEmpty() || !isEnabled()) return false;
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(e);
        int ih = itemHeight();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                downY = lastY = e.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = Math.max(0, Math.min(offset + lastY - e.getY(), (items.size() - 1) * ih));
                lastY = e.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000, maxFling);
                float vy = tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                if (e.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(e.getY() - downY) < touchSlop) {
                    float cy = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
                    snapTo(Math.round((offset + e.getY() - cy) / ih));
                    performClick();
                } else if (Math.abs(vy) > minFling) {
                    settling = true;
                    scroller.fling(0, (int) offset, 0, (int) -vy, 0, 0, 0, (items.size() - 1) * ih);
                    scroller.setFinalY(clamp(Math.round(scroller.getFinalY() / (float) ih)) * ih);
                    postInvalidateOnAnimation();
                } else {
                    snapTo(Math.round(offset / ih));
                }
                return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (settling) {
            settling = false;
            int ih = itemHeight();
            int index = clamp(Math.round(offset / ih));
            if (Math.abs(offset - index * ih) > 0.5f) {
                snapTo(index);
                return;
            }
            offset = index * ih;
            invalidate();
            if (index != selected) {
                selected = index;
                if (listener != null) listener.onSelected(this, index);
            }
        }
    }

    private void snapTo(int index) {
        int target = clamp(index) * itemHeight();
        settling = true;
        scroller.startScroll(0, (int) offset, 0, target - (int) offset, 250);
        postInvalidateOnAnimation();
    }

    private static int blend(int from, int to, float f) {
        int r = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int a = (from >>> shift) & 0xff, b = (to >>> shift) & 0xff;
            r |= ((int) (a + (b - a) * f) & 0xff) << shift;
        }
        return r;
    }
}
