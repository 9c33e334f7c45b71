/*
 * A FrameLayout that hosts one navigator. The screen passes pager callbacks to its three onPage
 * methods, which forward each one to the navigator when one is set. setNavigator detaches the old
 * navigator, clears the children and adds the new one full size.
 */
package com.base.appapplication.chiaane;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 放在布局里的指示器容器：显示导航器，并把ViewPager的滑动转给它
 */
public class MagicIndicator extends FrameLayout {
    private IPagerNavigator mNavigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same navigator again does nothing, so it is not detached and re-added.
        if (mNavigator == navigator) {
            return;
        }
        if (mNavigator != null) {
            // The old navigator is told it is detached before its view is removed.
            mNavigator.onDetachFromMagicIndicator();
        }
        mNavigator = navigator;
        removeAllViews();
        // A navigator that is not a View is kept and still receives forwarded callbacks, but it is
        // not shown and gets no onAttachToMagicIndicator call.
        if (mNavigator instanceof View) {
            addView((View) mNavigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mNavigator.onAttachToMagicIndicator();
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }
}
