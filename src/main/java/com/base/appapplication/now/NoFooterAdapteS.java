/*
 * Reuses GroupedListAdapteS for the dated lists, but hasFooter answers false for every group
 * position.
 */
package com.base.appapplication.now;

import android.content.Context;

import com.base.appapplication.user.Datebase;

import java.util.List;

/**
 * 按日期分组的喜报，组尾不显示
 */
public class NoFooterAdapteS extends GroupedListAdapteS {
    public NoFooterAdapteS(Context context, List<Datebase.DataDTO.DatabaseDTO> data) {
        super(context, data);
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }
}
