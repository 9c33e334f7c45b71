package com.base.appapplication.chiaane;

/**
 * ViewPager滑动状态
 */
public interface ScrollState {
    /*
    滑动状态值state:
  ---0：空闲，没有滚动
  ----1：手指正在拖动
  ----2：手指离开后正在滑向最终位置
     */
    int SCROLL_STATE_IDLE = 0;//什么都没干
    /**
     * These values equal ViewPager's own SCROLL_STATE constants, so state ints compare directly.
     */
    int SCROLL_STATE_DRAGGING = 1;//手指正在拖动
    int SCROLL_STATE_SETTLING = 2;//正在滚动中
}
