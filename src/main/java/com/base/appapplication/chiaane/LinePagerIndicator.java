/*
 * Draws a rounded bar under the tab titles and slides it as the pager scrolls.
 * onPositionDataProvide must first supply each title's pixel bounds. Each onPageScrolled then
 * blends the bar's edges between the current and next title by positionOffset and sets it at the
 * view's bottom, raised by mYOffset. It also picks a color and invalidates, so onDraw paints
 * mLineRect. The mode decides whether the edges follow the title bounds or a fixed 20dp bar
 * centered on the title.
 */
package com.base.appapplication.chiaane;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.selrivik.uvdialog.AnimUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 标题下的一条线，随ViewPager滑动从当前标题移到下一个标题
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * Only MODE_EXACTLY is tested; any other mode value behaves as MODE_MATCH_EDGE.
     */
    public static final int MODE_MATCH_EDGE = 0;   //线和标题一样宽
    public static final int MODE_EXACTLY = 2;      //固定线宽，居中在标题下
    private int mMode = MODE_MATCH_EDGE;
    private float mYOffset;
    private float mLineHeight;
    /**
     * Used only in MODE_EXACTLY.
     */
    private float mLineWidth;
    private float mRoundRadius;
    private List<Integer> mColors;
    private List<PositionData> mPositionDataList;
    private final RectF mLineRect = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = AnimUtils.dip2px(context, 3);
        mLineWidth = AnimUtils.dip2px(context, 20);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Until position data arrives, scrolling leaves the bar where it was.
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        // Both indexes are clamped to the last title, so on the last page current and next are the
        // same and the bar holds still. With 3 titles and position 2, both use index 2.
        PositionData current = mPositionDataList.get(Math.min(position, mPositionDataList.size() - 1));
        PositionData next = mPositionDataList.get(Math.min(position + 1, mPositionDataList.size() - 1));
        // Linear blend: left edges 0 and 100 at offset 0.25 give 25.
        float left = left(current) + (left(next) - left(current)) * positionOffset;
        float right = right(current) + (right(next) - right(current)) * positionOffset;
        // The bar is mLineHeight tall, with its bottom mYOffset above the view's bottom edge.
        mLineRect.set(left, getHeight() - mLineHeight - mYOffset, right, getHeight() - mYOffset);
        if (mColors != null && !mColors.isEmpty()) {
            // The color steps by page rather than fading. With colors A and B, position 3 uses B.
            mPaint.setColor(mColors.get(position % mColors.size()));
        }
        invalidate();
    }

    private float left(PositionData p) {
        // With a title spanning 40 to 120 and a 20-pixel width, the bar runs from 70 to 90.
        return mMode == MODE_EXACTLY ? p.horizontalCenter() - mLineWidth / 2 : p.mLeft;
    }

    private float right(PositionData p) {
        return mMode == MODE_EXACTLY ? p.horizontalCenter() + mLineWidth / 2 : p.mRight;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // The list is kept by reference, not copied.
        mPositionDataList = dataList;
    }
}
