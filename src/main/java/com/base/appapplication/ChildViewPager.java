/*
 * A plain ViewPager subclass with only the two standard constructors, so it can be inflated from
 * layout XML or built in code.
 */
package com.base.appapplication;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager under a screen's tab strip. */
public class ChildViewPager extends ViewPager {

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
