/*
 * Fragment that builds a fixed set of eight tabbed pages. A list of title strings drives both a
 * clickable indicator strip and a ViewPager of ListActivity fragments, one page per title at the
 * same index. onCreateView inflates the layout once, then setupView fills the titles, builds the
 * indicator, creates the page fragments and ties the pager's scroll events back to the indicator.
 * The host activity must implement HomeActivity.homeevent, and it is told a fixed code whenever
 * this fragment becomes visible to the user.
 */
package com.base.appapplication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.base.appapplication.chiaane.IPagerIndicator;
import com.base.appapplication.chiaane.IPagerTitleView;
import com.base.appapplication.chiaane.LinePagerIndicator;
import com.base.appapplication.chiaane.MagicIndicator;
import com.flyco.tablayout.SlidingTabLayout;
import com.selrivik.uvdialog.AnimUtils;

import java.util.ArrayList;

public class ChientActivity extends Fragment {
    View parentView;
    String text;
    Activity activit;
    String controller;
    private float downX;
    private float downY;
    HomeActivity.homeevent homeEvent;
    /**
     * Tab titles. Index i here labels the page at index i of mFragments, and the indicator adapter
     * reads its count and text from this list.
     */
    private ArrayList<String> itemist = new ArrayList<>();
    private MagicIndicator mIndicator;
    private RecyclerView mRecyclerView;
    ViewPager mViewPager;
    SlidingTabLayout tablayout;
    float downViewX = 0.0f;
    float downViewY = 0.0f;
    int channel_id;
    private int flag = 1;
    private int count = 0;
    int gouwu = 0;
    /**
     * Page fragments in tab order, handed to the pager adapter.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public static ChientActivity newInstance() {
        return new ChientActivity();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached across view recreation. On reuse it is detached from its old parent
        // and returned early, because setupView appends to itemist and mFragments, and running it
        // again would duplicate every tab and page.
        if (this.parentView == null) {
            this.parentView = inflater.inflate(R.layout.activity_chient, container, false);
        } else {
            ViewGroup p = (ViewGroup) this.parentView.getParent();
            if (p != null) {
                p.removeView(this.parentView);
            }
            return this.parentView;
        }
        getListData();
        setupView();
        return this.parentView;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activit = activity;
        // A host that does not implement HomeActivity.homeevent fails here at attach time, instead
        // of later when Change is called.
        try {
            this.homeEvent = (HomeActivity.homeevent) activity;
        } catch (ClassCastException e2) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // The hint can arrive before onAttach, while homeEvent is still null, so the host is
            // notified only once it is known.
            if (this.homeEvent != null) {
                this.homeEvent.Change(6);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setupView() {
        this.mIndicator = this.parentView.findViewById(R.id.magic_indicator);
        this.mViewPager = this.parentView.findViewById(R.id.viewpages);
        for (String value : new String[]{"有效客户(5)", "认筹客户(0)", "定金客户(4)", "完毕客户(3)", "成交客户(6)", "测试客户(20)", "测试客户(24)", "测试客户(23)"}) {
            this.itemist.add(value);
        }
        // Titles are added first so that the indicator adapter sees all eight entries.
        initIndicator();
        for (int i = 0; i < this.itemist.size(); i++) {
            // Each page gets its index as arguments; for index 3 that is controller "3", uuid "s3"
            // and title "s3".
            Bundle arguments = new Bundle();
            arguments.putString("controller", String.valueOf(i));
            arguments.putString("uuid", "s" + i);
            arguments.putString("title", "s" + i);
            ListActivity fragment = new ListActivity();
            fragment.setArguments(arguments);
            this.mFragments.add(fragment);
        }
        // The child fragment manager makes the pages nested fragments owned by this fragment
        // rather than by the host activity.
        this.mViewPager.setAdapter(new BaseFragmentAdapter(this.mFragments, getChildFragmentManager()));
        // Forwards every pager callback to the indicator, so its line follows swipes as well as
        // taps.
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ChientActivity.this.mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            public void onPageSelected(int position) {
                ChientActivity.this.mIndicator.onPageSelected(position);
            }

            public void onPageScrollStateChanged(int state) {
                ChientActivity.this.mIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    private void initIndicator() {
        // The navigator's adapter creates one title view per entry of itemist and a single line
        // indicator beneath them.
        CommonNavigator commonNavigator = new CommonNavigator(UIUtils.getContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            public int getCount() {
                return ChientActivity.this.itemist.size();
            }

            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(ChientActivity.this.itemist.get(index));
                // The 15sp size is converted to pixels before it is passed to the title view.
                clipPagerTitleView.setTextSize(UIUtils.sp2px(15));
                clipPagerTitleView.setTextColor(ChientActivity.this.getResources().getColor(R.color.white));
                clipPagerTitleView.setBackgroundColor(ChientActivity.this.getResources().getColor(R.color.custcolor));
                // index is captured per title, so tapping a title switches the pager to the page
                // at that same index.
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ChientActivity.this.mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The line sits 3dp away, converted to pixels for the current density, with
                // rounded corners of radius 5 and the same custcolor used behind the titles.
                indicator.setYOffset(AnimUtils.dip2px(context, 3.0d));
                indicator.setRoundRadius(5.0f);
                indicator.setColors(ChientActivity.this.getResources().getColor(R.color.custcolor));
                return indicator;
            }
        });
        this.mIndicator.setNavigator(commonNavigator);
    }

    public void getListData() {
    }
}
