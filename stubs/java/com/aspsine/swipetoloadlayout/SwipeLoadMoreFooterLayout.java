// Stand-in for the SwipeToLoadLayout footer base view (not served): the members the app's footer extends.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A footer container that does nothing on the load-more events until a subclass overrides them. */
public class SwipeLoadMoreFooterLayout extends FrameLayout implements SwipeTrigger, SwipeLoadMoreTrigger {
    public SwipeLoadMoreFooterLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onReset() {
    }
}
