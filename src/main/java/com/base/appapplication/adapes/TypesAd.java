/*
 * List adapter for item content beans whose rows always come from R.layout.item, whatever
 * layoutResId is given. convert binds nothing, so every row shows the layout exactly as inflated,
 * and the item's data is never displayed.
 */
package com.base.appapplication.adapes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.base.appapplication.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TypesAd extends BaseQuickAdapter<IndexBean.ItemInfoListBean.ItemContentListBean, BaseViewHolder> {
    public Context Mcontext;

    public TypesAd(int layoutResId, List<IndexBean.ItemInfoListBean.ItemContentListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, IndexBean.ItemInfoListBean.ItemContentListBean item) {
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // With a null parent, the root's layout_ attributes from the XML are not applied to the
        // inflated view.
        return View.inflate( mContext,R.layout.item, null);
    }

}
