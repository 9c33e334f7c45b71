/*
 * List adapter that shows each content item as a single title line: the project name from
 * AppApplication, the item's title and a bracketed sale status taken from getItemTitle(). Each row
 * is inflated from R.layout.xiaoknog, ignoring layoutResId, and only its R.id.userdata text view
 * is bound.
 */
package com.base.appapplication.adapes;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.appapplication.AppApplication;
import com.base.appapplication.R;
import com.base.appapplication.loading.SegmentProgressBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Xiaokongadap extends BaseQuickAdapter<IndexBean.ItemInfoListBean.ItemContentListBean, BaseViewHolder> {
    public Context Mcontext;
    public SegmentProgressBar segmentProgressBar;

    public Xiaokongadap(int layoutResId, List<IndexBean.ItemInfoListBean.ItemContentListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, IndexBean.ItemInfoListBean.ItemContentListBean item) {

        TextView titleView = helper.getView(R.id.userdata);
        String state = item.getItemTitle();//status
        // A null status, or one outside 0 to 4, shows "未知".
        // Only status 1 greys the text; every other row gets the layout's colour back.
        titleView.setTextColor(Color.parseColor("#222222"));
        // matches() must fit the whole string, so only one digit from 0 to 4 counts: "3" shows the
        // title with "(售罄)", while "10" or " 1" fall through to "(未知)".
        if (item.getItemTitle() != null && state.matches("[0-4]")) {
            if (state.equals("0")) {
                titleView.setText(AppApplication.project_name+item.getTitle()+"(在售)");
            }
            if (state.equals("1")) {
                titleView.setTextColor(Color.parseColor("#cccccc"));
                titleView.setText(AppApplication.project_name+item.getTitle()+"(未开售)");
            }
            if (state.equals("2")) {
                titleView.setText(AppApplication.project_name+item.getTitle()+"(认筹)");
            }
            if (state.equals("3")) {
                titleView.setText(AppApplication.project_name+item.getTitle()+"(售罄)");
            }
            if (state.equals("4")) {
                titleView.setText(AppApplication.project_name+item.getTitle()+"(完结)");
            }
        } else {
            titleView.setText(AppApplication.project_name+item.getTitle()+"(未知)");
        }

    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        return View.inflate( mContext,R.layout.xiaoknog, null);
    }

}
