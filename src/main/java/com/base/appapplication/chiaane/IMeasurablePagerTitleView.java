/*
 * Extends title views with four int bounds of their content, read edge by edge.
 */
package com.base.appapplication.chiaane;

/**
 * ScrollView * Viewpager 可以用到
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
