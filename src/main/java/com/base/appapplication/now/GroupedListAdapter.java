/*
 * Binds a list of dated groups to a grouped RecyclerView: each group gets a header showing its
 * date, an empty footer, and at most one child row. That child row holds a nested vertical
 * RecyclerView whose BaseQuickAdapter lists the group's base records, picking an icon and label
 * texts from each record's event tag. The list given to the constructor or to setItem is kept by
 * reference, so clear() empties the caller's own list as well.
 */
package com.base.appapplication.now;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.base.appapplication.R;
import com.base.appapplication.location.Datebean;
import com.base.appapplication.utils.Valbean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupedListAdapter extends GroupedRecyclerViewAdapter{
    public Context contexts;
    public String empty="暂无数据";
    /**
     * The constructor replaces this initial list. getGroupCount treats a null list as zero groups.
     */
    private List<Datebean.DataBean.DatabaseBean> item=new ArrayList<>();
    public GroupedListAdapter(Context context,List<Datebean.DataBean.DatabaseBean> dataBean) {
        super(context);
        contexts=context;
        item=dataBean;
    }

    @Override
    public int getGroupCount() {
        return item == null ? 0 : item.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 1, not the record count, because one child row hosts the nested list of all the
        // group's records. For example, 3 records give 1 child and 0 records give none, and the
        // header's empty layout shows instead.
        List<Datebean.DataBean.DatabaseBean.BaseBean> records=item.get(groupPosition).getBase();
        if (records.size()==0){
            return 0;
        }
        return 1;
    }

    public void clear(){
        // Clears the held list in place, which is the same object the caller passed in, then
        // refreshes the grouped view.
        item.clear();
        notifyDataChanged();
    }
    public void setItem(List<Datebean.DataBean.DatabaseBean> datebean){
        // Keeps the new list reference without copying it.
        item=datebean;
        notifyDataChanged();
    }
    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header and a footer, including groups with no records.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.adapter_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.adapter_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        Datebean.DataBean.DatabaseBean group=item.get(groupPosition);
        holder.setText(R.id.tv_header,group.getDate());
        LinearLayout emptyid=holder.get(R.id.emptyid);
        // Shows the empty layout exactly when getChildrenCount returns 0 for this group, so an
        // empty group still shows its date with a placeholder.
        if(item.get(groupPosition).getBase().size()==0){
            emptyid.setVisibility(View.VISIBLE);
        }else{
            emptyid.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        RecyclerView rvPackData =holder.get(R.id.recylechibase);
        // The child row is only bound for groups with at least one record, so the nested list is
        // always made visible here.
        rvPackData.setVisibility(View.VISIBLE);
        LogUtils.e("定位头部数据=>"+groupPosition);
        LogUtils.e("定位数据index=>"+childPosition);
        LogUtils.e("数据位置=>"+item.get(childPosition).getItem());
        LogUtils.e("定位数据=>"+item.get(groupPosition).getBase().size());

        // A new layout manager and adapter are built on every bind, so a recycled child row always
        // shows the current group's records.
        rvPackData.setLayoutManager(new LinearLayoutManager(contexts, RecyclerView.VERTICAL, false));
        // The nested adapter is given the group's base list directly, one dakaitem row per record.
        BaseQuickAdapter<Datebean.DataBean.DatabaseBean.BaseBean, com.chad.library.adapter.base.BaseViewHolder> mLoadAdapter = new BaseQuickAdapter<Datebean.DataBean.DatabaseBean.BaseBean, com.chad.library.adapter.base.BaseViewHolder>(R.layout.dakaitem,item.get(groupPosition).getBase()) {
            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, Datebean.DataBean.DatabaseBean.BaseBean record) {
                ImageView dakaicon=helper.getView(R.id.dakaicon);
                TextView daka_title=helper.getView(R.id.daka_title);
                TextView field_texta=helper.getView(R.id.field_texta);
                TextView field_textb=helper.getView(R.id.field_textb);
                // Rows are recycled, so each bind sets visibility again; only tag "10" hides
                // field_texta, and it is made visible again here for the other tags.
                field_texta.setVisibility(View.VISIBLE);
                field_textb.setVisibility(View.VISIBLE);

                // Tags are compared as strings in separate if blocks. Tags "4" and "5" share the
                // address and note formatting and differ only in the title label. Both show a
                // default note when remake is null or empty.
                if(record.getEvent_tag().equals("4")){
                    Glide.with(mContext).load(R.drawable.daka_a).into(dakaicon);
                    daka_title.setText("上班打卡  "+record.getCreatetime());
                    field_texta.setText("打卡地点："+record.getAddress());
                    if(record.getRemake()==null||record.getRemake().equals("")){
                        field_textb.setText("打卡说明："+"正常打卡");
                    }else{
                        field_textb.setText("打卡说明："+record.getRemake());

                    }

                }
                if(record.getEvent_tag().equals("5")){
                    Glide.with(mContext).load(R.drawable.daka_a).into(dakaicon);
                    daka_title.setText("下班打卡  "+record.getCreatetime());
                    field_texta.setText("打卡地点："+record.getAddress());
                    if(record.getRemake()==null||record.getRemake().equals("")){
                        field_textb.setText("打卡说明："+"正常打卡");
                    }else{
                        field_textb.setText("打卡说明："+record.getRemake());

                    }
                }
                // For tags "7", "6", "8", "9" and "12", remake is concatenated as is, so a null
                // remake prints as the text "null".
                if(record.getEvent_tag().equals("7")){
                    Glide.with(mContext).load(R.drawable.daka_c).into(dakaicon);
                    daka_title.setText("接待客户  "+record.getCreatetime());
                    field_texta.setText("接待客户："+record.getAddress());
                    field_textb.setText("接待记录："+record.getRemake());
                }
                if(record.getEvent_tag().equals("6")){
                    Glide.with(mContext).load(R.drawable.daka_b).into(dakaicon);
                    daka_title.setText("回访客户  "+record.getCreatetime());
                    field_texta.setText("回访客户："+record.getAddress());
                    field_textb.setText("回访记录："+record.getRemake());
                }
                if(record.getEvent_tag().equals("8")){
                    Glide.with(mContext).load(R.drawable.daka_g).into(dakaicon);
                    daka_title.setText("新增客户  "+record.getCreatetime());
                    field_texta.setText("新增客户："+record.getAddress());
                    field_textb.setText("客户来源："+record.getRemake());
                }
                if(record.getEvent_tag().equals("9")){
                    Glide.with(mContext).load(R.drawable.daka_h).into(dakaicon);
                    daka_title.setText("维护客户  "+record.getCreatetime());
                    field_texta.setText("维护客户："+record.getAddress());
                    field_textb.setText("维护说明："+record.getRemake());
                }
                if(record.getEvent_tag().equals("10")){
                    Glide.with(mContext).load(R.drawable.daka_f).into(dakaicon);
                    daka_title.setText("其他工作  "+record.getCreatetime());
                    // Hidden only for tag "10". The visibility reset at the top of convert shows
                    // it again when the row is rebound for another tag.
                    field_texta.setVisibility(View.GONE);
                    field_textb.setText("其他工作:"+record.getRemake());
                }
                if(record.getEvent_tag().equals("11")){
                    Glide.with(mContext).load(R.drawable.daka_e).into(dakaicon);
                    daka_title.setText("认购客户  "+record.getCreatetime());
                    field_texta.setText("成交客户："+record.getAddress());
                    try{
                        // Remake is parsed as a JSON Valbean. A, B and C go through
                        // Integer.valueOf, and B and C are shown plus one. For example, a=3, b=0,
                        // c=4, d=402, area=89 gives building 3, unit 1, floor 5, room 402, 89㎡.
                        Valbean room= JSON.parseObject(record.getRemake().toString(), Valbean.class);
                        TextView rengoulouhao= helper.getView(R.id.rengoulouhao);
                        field_textb.setText("成交楼号："+Integer.valueOf(room.getA())+"号楼"+(Integer.valueOf(room.getB()).intValue()+1)+"单元"+(Integer.valueOf(room.getC()).intValue()+1)+"楼"+room.getD()+"号房 "+room.getArea()+"㎡");

                    }catch (Exception e){
                        // Any exception, such as a null remake, malformed JSON or a non-numeric A,
                        // B or C, falls back to showing the raw remake text.
                        field_textb.setText("成交楼号："+record.getRemake());
                    }
                }
                if(record.getEvent_tag().equals("12")){
                    Glide.with(mContext).load(R.drawable.daka_h).into(dakaicon);
                    daka_title.setText("认筹客户  "+record.getCreatetime());
                    field_texta.setText("认筹客户："+record.getAddress());
                    field_textb.setText("认筹金额："+record.getRemake());
                }
            }
        };
        mLoadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // BaseQuickAdapter shows this placeholder view when its record list has no items.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.emptymsg, null, false);
        TextView tv_namess=emptyView.findViewById(R.id.tv_namess);
        tv_namess.setText("暂无数据");
        mLoadAdapter.setEmptyView(emptyView);
        rvPackData.setAdapter(mLoadAdapter);

    }
}
