// Stand-in for the SwipeToLoadLayout pull-to-refresh library (not served): the members the app calls.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds a header, a content view (id swipe_target) and a footer (id swipe_load_more_footer).
 * Pulling the content down past the header height starts a refresh; pulling it up past the footer
 * height at the bottom, or swiping up until the content can scroll no further, starts a load-more.
 * setRefreshing(false) / setLoadingMore(false) end them. Headers and footers that implement
 * SwipeTrigger (and SwipeRefreshTrigger / SwipeLoadMoreTrigger) are told about each step.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2;
    private static final float DRAG_RATIO = 0.5f;

    private View mHeader, mTarget, mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing, mLoadingMore;
    private int mRefreshCompleteDelay = 300, mLoadMoreCompleteDelay = 300;
    private int mOffset, mDrag = IDLE;
    private float mDownY, mDragStartY;
    private final int mTouchSlop, mDefaultTrigger;

    private final Runnable mResetHeader = () -> {
        if (!mRefreshing && mDrag == IDLE) {
            setOffset(0);
            SwipeTrigger t = trigger(mHeader);
            if (t != null) t.onReset();
        }
    };
    private final Runnable mResetFooter = () -> {
        if (!mLoadingMore && mDrag == IDLE) {
            setOffset(0);
            SwipeTrigger t = trigger(mFooter);
            if (t != null) t.onReset();
        }
    };

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultTrigger = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    /** Milliseconds the footer stays in its "complete" state before it slides away. */
    public void setLoadMoreCompleteDelayDuration(int delay) {
        mLoadMoreCompleteDelay = delay;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /**
     * true shows the header in its refreshing state (without calling the listener: the caller is
     * already loading); false completes the refresh and hides the header.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mRefreshing || mLoadingMore) return;
            SwipeTrigger t = trigger(mHeader);
            if (t != null) t.onPrepare();
            showRefreshing();
        } else if (mRefreshing) {
            mRefreshing = false;
            SwipeTrigger t = trigger(mHeader);
            if (t != null) t.onComplete();
            removeCallbacks(mResetHeader);
            postDelayed(mResetHeader, mRefreshCompleteDelay);
        }
    }

    /** Same as setRefreshing, for the footer. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (mRefreshing || mLoadingMore) return;
            SwipeTrigger t = trigger(mFooter);
            if (t != null) t.onPrepare();
            showLoadingMore();
        } else if (mLoadingMore) {
            mLoadingMore = false;
            SwipeTrigger t = trigger(mFooter);
            if (t != null) t.onComplete();
            removeCallbacks(mResetFooter);
            postDelayed(mResetFooter, mLoadMoreCompleteDelay);
        }
    }

    private void showRefreshing() {
        removeCallbacks(mResetHeader);
        mRefreshing = true;
        setOffset(restHeight(mHeader));
        if (mHeader instanceof SwipeRefreshTrigger) ((SwipeRefreshTrigger) mHeader).onRefresh();
    }

    private void showLoadingMore() {
        removeCallbacks(mResetFooter);
        mLoadingMore = true;
        setOffset(-restHeight(mFooter));
        if (mFooter instanceof SwipeLoadMoreTrigger) ((SwipeLoadMoreTrigger) mFooter).onLoadMore();
    }

    private void startRefresh() {
        showRefreshing();
        if (mRefreshListener != null) mRefreshListener.onRefresh();
    }

    private void startLoadMore() {
        showLoadingMore();
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore();
    }

    private boolean canRefresh() {
        return mTarget != null && mRefreshListener != null && !mRefreshing && !mLoadingMore;
    }

    private boolean canLoadMore() {
        return mTarget != null && mLoadMoreEnabled && mLoadMoreListener != null && !mRefreshing && !mLoadingMore;
    }

    private static SwipeTrigger trigger(View v) {
        return v instanceof SwipeTrigger ? (SwipeTrigger) v : null;
    }

    /** Height the view is shown at while refreshing/loading (0 if there is no such view). */
    private int restHeight(View v) {
        if (v == null) return 0;
        return v.getMeasuredHeight() > 0 ? v.getMeasuredHeight() : mDefaultTrigger;
    }

    /** Distance a pull must reach to start a refresh/load-more. */
    private int triggerHeight(View v) {
        return v == null ? mDefaultTrigger : restHeight(v);
    }

    /**
     * The header, content and footer jump straight to the new offset here, unlike
     * SwipeToLoadLayout, which animates these moves with a scroller.
     */
    private void setOffset(int offset) {
        int delta = offset - mOffset;
        mOffset = offset;
        if (delta == 0) return;
        for (View v : new View[]{mHeader, mTarget, mFooter}) if (v != null) v.offsetTopAndBottom(delta);
        invalidate();
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int targetId = idOf("swipe_target"), headerId = idOf("swipe_refresh_header"), footerId = idOf("swipe_load_more_footer");
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int id = child.getId();
            if (id != View.NO_ID && id == targetId) mTarget = child;
            else if ((id != View.NO_ID && id == footerId) || child instanceof SwipeLoadMoreTrigger) mFooter = child;
            else if ((id != View.NO_ID && id == headerId) || child instanceof SwipeRefreshTrigger) mHeader = child;
        }
        if (mTarget == null) {
            // No swipe_target id: the children are taken in layout order (header, content, footer).
            java.util.List<View> rest = new java.util.ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeader && child != mFooter) rest.add(child);
            }
            if (mHeader == null && rest.size() > 1) mHeader = rest.remove(0);
            if (!rest.isEmpty()) mTarget = rest.get(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mTarget != null) mTarget.measure(width, height);
        if (mHeader != null) mHeader.measure(width, free);
        if (mFooter != null) mFooter.measure(width, free);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mDrag == IDLE && mRefreshing) mOffset = restHeight(mHeader);
        else if (mDrag == IDLE && mLoadingMore) mOffset = -restHeight(mFooter);
        int left = getPaddingLeft(), top = getPaddingTop() + mOffset;
        int right = getMeasuredWidth() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTarget != null) mTarget.layout(left, top, right, top + height);
        if (mHeader != null) mHeader.layout(left, top - mHeader.getMeasuredHeight(), right, top);
        if (mFooter != null) mFooter.layout(left, top + height, right, top + height + mFooter.getMeasuredHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (action == MotionEvent.ACTION_UP && mDrag == IDLE && isEnabled()
                && ev.getY() - mDownY < -mTouchSlop && canLoadMore() && !mTarget.canScrollVertically(1)) {
            // The content was swiped up until it reached its bottom.
            SwipeTrigger t = trigger(mFooter);
            if (t != null) t.onPrepare();
            startLoadMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Starts a pull when the finger has moved past the slop where the content cannot scroll on. */
    private boolean startDragIfNeeded(float y) {
        if (mDrag != IDLE) return true;
        float dy = y - mDownY;
        if (dy > mTouchSlop && canRefresh() && !mTarget.canScrollVertically(-1)) mDrag = PULL_DOWN;
        else if (dy < -mTouchSlop && canLoadMore() && !mTarget.canScrollVertically(1)) mDrag = PULL_UP;
        else return false;
        removeCallbacks(mResetHeader);
        removeCallbacks(mResetFooter);
        mDragStartY = y;
        SwipeTrigger t = trigger(mDrag == PULL_DOWN ? mHeader : mFooter);
        if (t != null) t.onPrepare();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mTarget == null) return false;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) mDrag = IDLE;
        else if (action == MotionEvent.ACTION_MOVE) return startDragIfNeeded(ev.getY());
        return mDrag != IDLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mTarget == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!startDragIfNeeded(ev.getY())) return true;
                int offset = (int) ((ev.getY() - mDragStartY) * DRAG_RATIO);
                offset = mDrag == PULL_DOWN ? Math.max(0, offset) : Math.min(0, offset);
                setOffset(offset);
                SwipeTrigger t = trigger(mDrag == PULL_DOWN ? mHeader : mFooter);
                if (t != null) t.onMove(offset, false, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int drag = mDrag;
                mDrag = IDLE;
                if (drag == PULL_DOWN) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mOffset >= triggerHeight(mHeader)) startRefresh();
                    else mResetHeader.run();
                } else if (drag == PULL_UP) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && -mOffset >= triggerHeight(mFooter)) startLoadMore();
                    else mResetFooter.run();
                }
                return true;
        }
        return true;
    }
}
