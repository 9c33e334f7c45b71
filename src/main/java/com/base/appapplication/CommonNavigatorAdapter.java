/*
 * Abstract source for CommonNavigator: the number of titles, one title view per index, and the
 * indicator, each created with the given context.
 */
package com.base.appapplication;

import android.content.Context;

import com.base.appapplication.chiaane.IPagerIndicator;
import com.base.appapplication.chiaane.IPagerTitleView;

/**
 * CommonNavigator的标题和指示器由它给出
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
