/*
 * Gives a tabbed screen's pager its fragments and titles by index. setData swaps both lists and
 * notifies. The page count comes from fragments, so titles must be at least as long.
 */
package com.base.appapplication.gdr;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** The pages of a tabbed screen, with the titles the tab strip shows. */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Fragment> fragments, List<String> titles) {
        // Both lists are kept by reference, so later changes made by the caller show up here.
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A titles list shorter than fragments throws IndexOutOfBoundsException here.
        return titles.get(position);
    }
}
