// Stand-in for the jaaksi pickerview library (not served): marks a wheel's centre item with two lines and an optional fill.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class DefaultCenterDecoration implements PickerView.CenterDecoration {
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint();
    private int marginLeft, marginTop, marginRight, marginBottom;

    public DefaultCenterDecoration(Context context) {
        line.setColor(0xffdddddd);
        line.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        fill.setColor(0);
    }

    public DefaultCenterDecoration setLineColor(int color) {
        line.setColor(color);
        return this;
    }

    /** Line thickness in px. */
    public DefaultCenterDecoration setLineWidth(float px) {
        line.setStrokeWidth(px);
        return this;
    }

    /**
     * Insets in px of the lines from the centre item's slot: left/right shorten the lines, top/bottom
     * move them inward (a negative value moves a line outward, by at most half an item).
     */
    public DefaultCenterDecoration setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        return this;
    }

    /** Colour filled between the lines (0: none). */
    public DefaultCenterDecoration setDrawable(int color) {
        fill.setColor(color);
        return this;
    }

    @Override
    public void drawIndicator(PickerView pickerView, Canvas canvas, int left, int top, int right, int bottom) {
        int half = (bottom - top) / 2;
        float y1 = top + Math.max(-half, Math.min(half, marginTop));
        float y2 = bottom - Math.max(-half, Math.min(half, marginBottom));
        float x1 = left + marginLeft, x2 = right - marginRight;
        if (x2 <= x1) {
            x1 = left;
            x2 = right;
        }
        if (fill.getColor() != 0) canvas.drawRect(x1, y1, x2, y2, fill);
        canvas.drawLine(x1, y1, x2, y1, line);
        canvas.drawLine(x1, y2, x2, y2, line);
    }
}
