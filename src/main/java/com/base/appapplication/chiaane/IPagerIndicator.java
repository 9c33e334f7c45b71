package com.base.appapplication.chiaane;

import java.util.List;

/**
 * 定义可以和ViewPager结合的指示器
 */
public interface IPagerIndicator {

    /**
     * IMagicIndicator.onPageScrolled调用
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * IMagicIndicator.onPageSelected调用
     */
    void onPageSelected(int position);

    /**
     * IMagicIndicator.onPageScrollStateChanged调用
     */
    void onPageScrollStateChanged(int state);

    /**
     * MagicIndicator.onMeasure调用
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
