package com.base.appapplication.chiaane;

/**
 * FragmentContainerHelper
 * 系统定义的回调方法
 */
public interface IPagerNavigator {

    /**
     * 当IMagicIndicator.onPageScrolled调用，简化原来的ViewPager.onPageScrolled
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * 当IMagicIndicator.onPageSelected调用，简化原来的ViewPager.onPageSelected
     */
    void onPageSelected(int position);

    /**
     * 当IMagicIndicator.onPageScrollStateChanged调用，简化原来的ViewPager.onPageScrollStateChanged
     */
    void onPageScrollStateChanged(int state);

    /**
     * 当ViewPager的数据集合改变的时候回调，用于发生在运行时改变ViewPager数据源数据的时候
     */
    void notifyDataSetChanged();

    /**
     * 当IMagicIndicator.attachToMagicIndicator调用
     */
    void onAttachToMagicIndicator();

    /**
     * 当IMagicIndicator.detachFromMagicIndicator调用
     */
    void onDetachFromMagicIndicator();
}
