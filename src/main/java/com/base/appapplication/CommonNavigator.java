/*
 * A horizontally scrolling tab strip driven by page-change events. An adapter supplies the title
 * views and an optional indicator, and these are rebuilt inside a scroll view each time the
 * navigator is attached or told its data changed. After every layout it records each title's edges
 * and hands them to the indicator, so the indicator can draw under the right title. Scroll events
 * move the indicator, let neighbouring titles react unless skim-over is on, and scroll the strip
 * to keep the current title centred. A selection marks the chosen title selected and all the
 * others deselected.
 */
package com.base.appapplication;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.base.appapplication.chiaane.IPagerIndicator;
import com.base.appapplication.chiaane.IPagerNavigator;
import com.base.appapplication.chiaane.IPagerTitleView;
import com.base.appapplication.chiaane.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 可横向滚动的标题条：标题和指示器由适配器给出，跟随ViewPager切换
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private boolean mSkimOver;   //滑动途中标题不变，只在选中时切换
    /**
     * Remembered even before the views exist, so init can reapply the last selection.
     */
    private int mSelected;
    /**
     * Filled in onLayout. It stays empty until the first layout, which makes the centring step in
     * onPageScrolled do nothing until then.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setSkimOver(boolean skimOver) {
        mSkimOver = skimOver;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Rebuilds everything from scratch, and setAdapter must have been called first because the
     * loop reads mAdapter. Titles are added in index order, so child i of mTitleContainer is title
     * i, which onPageScrolled and onPageSelected rely on.
     */
    private void init() {
        removeAllViews();
        mScrollView = new HorizontalScrollView(getContext());
        mScrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mTitleContainer.addView((View) mAdapter.getTitleView(getContext(), i),
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            // Added after the titles, so the indicator is drawn on top of them across the whole
            // content frame. An indicator that is not a View is still fed events but is not shown.
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Reapplies the stored selection to the freshly built titles.
        onPageSelected(mSelected);
    }

    //布局完成后把各标题的位置交给指示器
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
            // New title positions may have moved, so the indicator is reset to the selected page
            // with zero offset.
            mIndicator.onPageScrolled(mSelected, 0, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleContainer == null) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = mTitleContainer.getChildCount();
        // Only a page that has a neighbour to its right sends onLeave and onEnter, so nothing is
        // sent while on the last page.
        if (!mSkimOver && position + 1 < count) {
            ((IPagerTitleView) mTitleContainer.getChildAt(position)).onLeave(position, count, positionOffset, true);
            ((IPagerTitleView) mTitleContainer.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
        //标题条滚动，让当前标题留在中间
        if (position < mPositionDataList.size()) {
            PositionData current = mPositionDataList.get(position);
            // On the last page, next is the same entry as current, so the centre stays put.
            PositionData next = mPositionDataList.get(Math.min(position + 1, mPositionDataList.size() - 1));
            // Linear blend between two horizontalCenter values. For example, 100 and 300 at offset
            // 0.25 give 150, and on a navigator 400 wide the strip scrolls to x = -50, which
            // HorizontalScrollView clamps to 0.
            float center = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset;
            mScrollView.scrollTo((int) (center - getWidth() / 2f), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before the null check, so a selection that arrives before attach is applied once
        // init runs.
        mSelected = position;
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Discards every old title and indicator view and asks the adapter for new ones.
        init();
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
