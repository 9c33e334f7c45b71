/*
 * A subclass of SwipeToLoadLayout that only passes through the three standard view constructors,
 * so it can be inflated from XML with or without a default style.
 */
package com.base.appapplication;

import android.content.Context;
import android.util.AttributeSet;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 下拉刷新、上拉加载更多的布局（内容 swipe_target，底部 LoadMoreFooterView）
 */
public class SwipeLayout extends SwipeToLoadLayout {
    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
