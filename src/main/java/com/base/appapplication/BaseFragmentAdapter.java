/*
 * A ViewPager adapter that serves pages straight from a caller-supplied fragment list, by index,
 * with the page count equal to the list size.
 */
package com.base.appapplication;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的页面就是给定的这些Fragment
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public BaseFragmentAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        // The list is held rather than copied, so later changes to it must be followed by
        // notifyDataSetChanged.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
