/*
 * Binds the rows of a multi-type home list. The constructor maps each row type code to a layout,
 * and convert asks each IndexBean row for getItemType and dispatches to the bind method for that
 * type. TYPE_HOU rows get a container refilled with sixteen inflated cells, and TYPE_B rows get a
 * nested list whose taps open MapModeActivity. The Activity passed in serves as the context and,
 * for TYPE_HOU, as the source of the display size.
 */
package com.base.appapplication.adapes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.appapplication.PixelTool;
import com.base.appapplication.R;
import com.base.appapplication.group.MapModeActivity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Row data are IndexBean.ItemInfoListBean objects; the value their getItemType returns selects
 * both the layout registered below and the branch taken in convert.
 */
public class HomeMultipleRecycleAdapter extends BaseMultiItemQuickAdapter<IndexBean.ItemInfoListBean, BaseViewHolder> implements BaseQuickAdapter.SpanSizeLookup, BaseQuickAdapter.OnItemChildClickListener {
    private PositionChangedListener listener;

    public void setListener(PositionChangedListener listener) {
        this.listener = listener;
    }

    private Activity actview;

    private Context Mcontext;

    private IndexBean bannedata;

    /**
     * actview must be an Activity, not just a Context, because typec reads the display through its
     * WindowManager.
     */
    public HomeMultipleRecycleAdapter(List<IndexBean.ItemInfoListBean> data, Activity actview) {
        super(data);
        Mcontext = actview;
        this.actview = actview;
        //设置布局类型，通过设置的类型，找到对应类型的layout
        addItemType(Constant.TYPE_TOP, R.layout.homerecycle_item_spike_content);
        // Every code getItemType can return (TOP, LIST, HOU, A, B) has a layout here; a new return
        // value there needs a matching addItemType here. TYPE_A shares type_list with TYPE_LIST.
        addItemType(Constant.TYPE_LIST, R.layout.type_list);
        addItemType(Constant.TYPE_HOU, R.layout.type_scroller);
        addItemType(Constant.TYPE_A, R.layout.type_list);
        // TYPE_B rows use xiaokong, the same layout the nested adapter in typee uses for its own
        // rows.
        addItemType(Constant.TYPE_B, R.layout.xiaokong);
    }

    private int maxHasLoadPosition;

    /**
     * 重置最大值
     **/
    public void resetMaxHasLoadPosition() {
        maxHasLoadPosition = 0;
    }

    /**
     * Called by the base adapter on each bind. The checks are separate ifs, but getItemType
     * returns one code per call, so exactly one handler runs; TYPE_A goes to typeb just like
     * TYPE_LIST.
     */
    @Override
    protected void convert(BaseViewHolder helper, IndexBean.ItemInfoListBean item) {
        //2、根据item类型来处理布局
        if (item.getItemType() == Constant.TYPE_TOP) {
            //item布局1处理
            typea(helper, item, "a");
        }
        if (item.getItemType() == Constant.TYPE_LIST) {
            //item布局2处理
            typeb(helper, item, "b");
        }
        if (item.getItemType() == Constant.TYPE_HOU) {
            //item布局3处理
            typec(helper, item, "c");
        }
        if (item.getItemType() == Constant.TYPE_A) {
            typeb(helper, item, "d");
        }
        if (item.getItemType() == Constant.TYPE_B) {
            typee(helper, item, "e");
        }
    }

    public void typea(BaseViewHolder helper, IndexBean.ItemInfoListBean item, String type) {
        TextView view = helper.getView(R.id.textviews);
    }

    /**
     * Sets a fresh vertical LinearLayoutManager on each bind, which replaces the manager left by
     * an earlier bind of a recycled holder.
     */
    public void typeb(BaseViewHolder helper, IndexBean.ItemInfoListBean item, String type) {
        RecyclerView recyclerView = helper.getView(R.id.spike_content_view_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }

    public void typec(BaseViewHolder helper, IndexBean.ItemInfoListBean item, String type) {
        // 创建一个显示参数对象，用于获取屏幕宽度
        Display display = actview.getWindowManager().getDefaultDisplay();
        // 创建一个点对象，用于存储屏幕尺寸
        Point outSize = new Point();
        // 将屏幕尺寸赋值到点对象中
        display.getSize(outSize);
        // 获取屏幕宽度
        int x = outSize.x;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PixelTool.dpToPx(mContext, x), PixelTool.dpToPx(mContext, 0));
        params.setMargins(PixelTool.dpToPx(mContext, 4), 0, PixelTool.dpToPx(mContext, 4), 14);
        LinearLayout viewline = helper.getView(R.id.viewline);
        LinearLayout rightview = helper.getView(R.id.rightview);
        // Hidden on every bind, so a recycled TYPE_HOU holder never shows this view.
        rightview.setVisibility(View.GONE);
        // Adds 16 inflated children every time the holder is bound; the children of an earlier
        // bind of a recycled holder are removed first.
        viewline.removeAllViews();
        for (int v = 0; v < 16; v++) {
            // Each cell is 100 x 230 dp with 4 dp side margins; the bottom margin 10 goes to
            // setMargins without dpToPx, so it is 10 pixels rather than 10 dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PixelTool.dpToPx(mContext, 100), PixelTool.dpToPx(mContext, 230));
            layoutParams.setMargins(PixelTool.dpToPx(mContext, 4), 0, PixelTool.dpToPx(mContext, 4), 10);
            // Inflating with a null parent drops the layout root's own layout attributes, which is
            // why setLayoutParams on the next line supplies the size and margins.
            View vi = LayoutInflater.from(mContext).inflate(R.layout.viewgd, null, false);
            vi.setLayoutParams(layoutParams);
            viewline.addView(vi);
        }

    }

    public void typed(BaseViewHolder helper, IndexBean.ItemInfoListBean item, String type) {

    }

    /**
     * Builds a new Xiaokongadap over the row's content list on each bind and installs it on
     * spike_content_view. The click handler uses the tapped position as an index into
     * item.getItemContentList(), so it relies on the inner adapter's rows lining up one-to-one
     * with that list.
     */
    public void typee(BaseViewHolder helper, IndexBean.ItemInfoListBean item, String type) {

        RecyclerView recyclerView = helper.getView(R.id.spike_content_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        Xiaokongadap adapter = new Xiaokongadap(R.layout.xiaokong, item.getItemContentList());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only an itemTitle of exactly "1" blocks navigation and shows a short toast; a
                // null itemTitle passes this check, and the entry opens the map screen.
                if (item.getItemContentList().get(position).getItemTitle() != null && item.getItemContentList().get(position).getItemTitle().equals("1")) {
                    Toast.makeText(mContext, "该楼号还未开售", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Extras for MapModeActivity: loudong carries the entry's clickUrl and title its
                // title, while type, data and custom_id take the fixed values "look", an empty
                // string and "0".
                Intent start = new Intent(mContext, MapModeActivity.class);
                start.putExtra("loudong", item.getItemContentList().get(position).getClickUrl());
                start.putExtra("title", item.getItemContentList().get(position).getTitle());
                start.putExtra("type", "look");
                start.putExtra("data", "");
                start.putExtra("custom_id", "0");
                mContext.startActivity(start);
            }
        });

        // The inner adapter shows this view when it has no rows; emptyid is forced visible so the
        // placeholder image appears whatever its XML visibility says.
        View empty = LayoutInflater.from(mContext).inflate(R.layout.empty, null, false);
        ImageView emptyid = empty.findViewById(R.id.emptyid);
        emptyid.setVisibility(View.VISIBLE);
        adapter.setEmptyView(empty);

    }

    private void TypeData(BaseViewHolder helper, IndexBean.ItemInfoListBean item, String type) {
        if (item.getItemContentList() != null && item.getItemContentList().size() > 0) {
            return;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        return 0;
    }
}
