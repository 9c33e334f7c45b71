package com.base.appapplication.chiaane;

/**
 * 定义了一些ViewGroup实现IPagerIndicator能够获取的特性
 */
public interface IPagerTitleView {

    /**
     * IPagerNavigator.onPageSelected调用，注意该方法在动画开始之前被调用
     */
    void onSelected(int index, int totalCount);

    /**
     * IPagerNavigator.onPageSelected调用，注意该方法在动画开始之前被调用
     */
    void onDeselected(int index, int totalCount);

    /**
     * IPagerNavigator.onPageScrolled调用，leavePercent为离开的百分比
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * IPagerNavigator.onPageScrolled调用，enterPercent为进入的百分比
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
