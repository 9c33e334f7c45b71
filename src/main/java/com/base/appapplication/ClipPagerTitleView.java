/*
 * A single-line, centred tab title for the navigator strip. It shows selection only through the
 * view's selected state, so its look comes from selector resources, and its scroll callbacks do
 * nothing.
 */
package com.base.appapplication;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.base.appapplication.chiaane.IPagerTitleView;
import com.selrivik.uvdialog.AnimUtils;

/**
 * 标题条里的一个标题，选中时处于selected状态
 */
public class ClipPagerTitleView extends TextView implements IPagerTitleView {

    public ClipPagerTitleView(Context context) {
        super(context);
        // 10 dp on each side, converted to pixels for the current screen density.
        int padding = AnimUtils.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    //字号单位为像素(调用方已用sp2px换算)
    public void setTextSize(int px) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
    }

    /**
     * Left empty, so the title does not change while a page is only partly scrolled.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
