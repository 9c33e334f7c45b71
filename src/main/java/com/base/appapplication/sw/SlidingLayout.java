/*
 * Wraps an activity's content so that a rightward drag slides it along and can close the page.
 * bindActivity must run before any touch: it moves the decor view's first child into this layout
 * and puts the layout in its place. onInterceptTouchEvent claims a gesture once it moves right
 * past the touch slop and more sideways than up or down. onTouchEvent then shifts the content with
 * the finger and, on release, finishes the activity or snaps the content back.
 */
package com.base.appapplication.sw;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑关闭：包住 Activity 的内容，向右滑过屏幕宽度的三分之一即关闭页面
 */
public class SlidingLayout extends FrameLayout {

    private Activity mActivity;
    private View mContentView;
    /**
     * The system touch slop in pixels; smaller movements never start a slide.
     */
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mSliding;

    public SlidingLayout(Activity activity) {
        super(activity);
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    //把页面的根布局移到本布局中
    public void bindActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mContentView = decorView.getChildAt(0);
        // The child has to leave the decor view before addView, because a view can have only one
        // parent.
        decorView.removeView(mContentView);
        addView(mContentView);
        decorView.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Example: down at x=100, y=200, then a move to x=140, y=210 with a slop of 24
                // gives dx=40, which beats both 24 and 10, so sliding starts; leftward or mostly
                // vertical moves never qualify.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mSliding = true;
                }
                break;
        }
        // While this is false the children keep the events; once it is true, the rest of the
        // gesture goes to onTouchEvent.
        return mSliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Measured from the down point recorded during interception, and clamped at 0 so that
        // dragging left keeps the content in place.
        float dx = Math.max(0, ev.getX() - mDownX);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mContentView.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: on a layout 1080 px wide, a release after 400 px of travel closes the
                // page, while one after 300 px snaps back to 0.
                if (dx > getWidth() / 3f) {
                    mActivity.finish();
                } else {
                    mContentView.setTranslationX(0);
                }
                mSliding = false;
                break;
        }
        // Returning true keeps the move and up events of this gesture coming here.
        return true;
    }
}
