/*
 * Holds one title's pixel bounds in the tab strip. width and center use integer division, so 10 to
 * 15 gives a center of 12.
 */
package com.base.appapplication.chiaane;

/**
 * 一个标题在导航条里的位置(像素)，供指示器画线
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
