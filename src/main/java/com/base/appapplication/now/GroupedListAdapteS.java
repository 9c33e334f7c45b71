/*
 * Builds a grouped RecyclerView list in which each group is one date entry with a header, a footer
 * and at most one child row. The header shows the date and shows a placeholder when that date has
 * no records. The single child row holds a nested vertical list with one row per record, showing
 * avatar, name, time, a unit or price line and a tag. Tapping a record row calls clickcoll, which
 * posts a collect request. The reply code then raises, lowers or leaves the count shown on that
 * row.
 */
package com.base.appapplication.now;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.AppApplication;
import com.base.appapplication.HomeActivity;
import com.base.appapplication.R;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.user.Datebase;
import com.base.appapplication.utils.Valbean;
import com.bumptech.glide.Glide;
import com.selrivik.uvdialog.ServerData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Also provides clear and setItem, which replace or empty the data and refresh the whole list.
 */
public class GroupedListAdapteS extends GroupedRecyclerViewAdapter {
    public Context contexts;
    /**
     * Each element of item is one group. Its getBase list holds the records shown inside that
     * group's child row.
     */
    public String empty="暂无数据";private List<Datebase.DataDTO.DatabaseDTO> item = new ArrayList<>();
    public GroupedListAdapteS(Context context,List<Datebase.DataDTO.DatabaseDTO> data) {
        super(context);
        contexts = context;
        item = data;
    }
    @Override
    public int getGroupCount() {
        if(item==null){
            return 0;
        }else{
            return item.size();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns at most 1 because the one child is a container for the group's whole record
        // list, not one row per record. The base list is expected to be non-null.
        List<Datebase.DataDTO.DatabaseDTO.BaseDTO> records = item.get(groupPosition).getBase();
        if(records.size()==0){
            return 0;
        }else{
            return 1;
        }
    }
    /**
     * Empties the list object held by reference, which is the same list the caller passed in, and
     * then redraws.
     */
    public void clear() {
        item.clear();
        notifyDataChanged();
    }

    // 设置新数据
    public void setItem(List<Datebase.DataDTO.DatabaseDTO> items) {
        // The reference is stored as given. A null list makes getGroupCount report no groups.
        item = items;
        notifyDataChanged();
    }
    @Override
    public boolean hasHeader(int groupPosition) {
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
        Datebase.DataDTO.DatabaseDTO headerResult = item.get(groupPosition);
        holder.setText(R.id.tv_header, headerResult.getDate());
        LinearLayout emptyid = holder.get(R.id.emptyid);
        // The empty placeholder in the header replaces the child row, which getChildrenCount omits
        // for a group with no records.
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
        // A new layout manager and a new BaseQuickAdapter are attached each time the child is
        // bound, so a recycled holder always shows the current group's records.
        RecyclerView rvPackData = holder.get(R.id.recylechibase);
        rvPackData.setVisibility(View.VISIBLE);
        rvPackData.setLayoutManager(new LinearLayoutManager(contexts,
                LinearLayoutManager.VERTICAL, false));
        BaseQuickAdapter<Datebase.DataDTO.DatabaseDTO.BaseDTO, com.chad.library.adapter.base.BaseViewHolder> adapter = new BaseQuickAdapter<Datebase.DataDTO.DatabaseDTO.BaseDTO, com.chad.library.adapter.base.BaseViewHolder>(R.layout.listviewindex, item.get(groupPosition).getBase()) {
            @Override
            protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, final Datebase.DataDTO.DatabaseDTO.BaseDTO item) {
                RoundedImageView headurldata = helper.getView(R.id.headurldata);
                Glide.with(mContext).load("https://m.app-server.example" + item.getNewsHead()).into(headurldata);
                TextView tv_namess = helper.getView(R.id.tv_namess);
                tv_namess.setText(item.getNewsName());
                TextView danyuan = helper.getView(R.id.danyuan);
                TextView datetime = helper.getView(R.id.datetime);
                datetime.setText(item.getCreatetime());
                // Subscription records show a unit address built from the JSON in getFhnum. Any
                // other type shows the sub name and the price.
                if (item.getNewsType() != null && !item.getNewsType().equals("") && item.getNewsType().equals("认购客户")) {
                    Valbean base = JSON.parseObject(item.getFhnum(), Valbean.class);
                    // B and C are stored zero-based and shown one-based, while A and D are shown
                    // as stored. For example, A "3", B "0", C "4", D "2" and area "90" give
                    // 3号楼1单元5楼2号房90㎡.
                    String fhnum = Integer.valueOf(base.getA()) + "号楼" + String.valueOf(Integer.valueOf(base.getB()) + 1) + "单元" + (Integer.valueOf(base.getC()) + 1) + "楼" + base.getD() + "号房" + base.getArea() + "㎡";
                    danyuan.setText(fhnum);
                } else {
                    danyuan.setText(item.getNewsNameSub() + "-" + item.getRenchouPrice() + "元");
                }
                TextView datatype = helper.getView(R.id.datatype);
                // Comparing from the literal side keeps a null type safe and sends it to the else
                // branch.
                if ("认购客户".equals(item.getNewsType())) {

                        datatype.setText("认购");
                        datatype.setBackgroundColor(Color.parseColor("#ffffff"));
                        datatype.setBackgroundResource(R.drawable.topline);

                } else {
                    datatype.setText("认筹");
                    datatype.setBackgroundColor(Color.parseColor("#ffffff"));
                    datatype.setBackgroundResource(R.drawable.tagstyle);
                }
                final TextView clickevent = helper.getView(R.id.clickevent);
                // The count starts from the record's getType value. Later updates read the number
                // back from this text, so repeated taps build on whatever is shown.
                clickevent.setText(String.valueOf(item.getType()));
                LinearLayout clickev = helper.getView(R.id.clickev);
                clickev.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only clicks made while the view is in the pressed state are acted on; a
                        // call such as performClick, which does not set that state, does nothing
                        // here.
                        if(v.isPressed()) {
                            clickcoll(item.getUuid(), item.getCustomId(), new HomeActivity.events() {
                                @Override
                                public void success(boolean isad) {
                                    int values = Integer.valueOf(clickevent.getText().toString().trim());
                                    int value = values + 1;
                                    clickevent.setText(String.valueOf(value));
                                }

                                @Override
                                public void error() {
                                    int values = Integer.valueOf(clickevent.getText().toString().trim());
                                    int value = values - 1;
                                    // The count is never shown below zero. For example, a 406
                                    // reply while it shows 0 computes -1 and shows 0.
                                    if (value < 0) {
                                        clickevent.setText(String.valueOf(0));
                                    } else {
                                        clickevent.setText(String.valueOf(value));
                                    }
                                }
                                @Override
                                public void filed() {
                                    Toast.makeText(mContext,"超时,请稍后重试",Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    }
                });
            }
        };
        rvPackData.setAdapter(adapter);
    }

   /**
    * Posts a collect request for one record using the first stored user row and the current
    * project. The reply is routed to the callback: code 200 calls success, 406 calls error, and
    * every other code or a network failure calls filed.
    */
   public void clickcoll(String uuid,String custom_id,HomeActivity.events event){
                List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
                OkHttpUtils.post().url("https://m.app-server.example/api/Appapi/colles")
                        .addParams("common_id",user.get(0).getCommon_id())
                        .addParams("xibao_uuid",uuid)
                        .addParams("custom_id",custom_id)
                        .addParams("admin",user.get(0).getAdmin())
                        .addParams("create_id",user.get(0).getUuid())
                        .addParams("usertype",user.get(0).getUserType())
                        .addParams("project_uuid", AppApplication.project_uuid)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On a network failure filed runs first, and the row's own filed shows its
                        // toast, so a second toast follows from here.
                        event.filed();
                        Toast.makeText(contexts,"超时,请重试",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("A=response=",response+"=《response》");
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        if(data.getCode()==200){
                            event.success(true);
                        }else if(data.getCode()==406){
                            event.error();
                        }else{
                            event.filed();
                        }
                    }
                });

   }



}
