/*
 * Supplies the cells of a day grid from a list of QiandaoBean.DataBean. Each cell's number comes
 * from its position, and the item's state picks one of two looks: "YES" gives the qiandaoitem
 * background with showbg and images visible and switchview hidden, any other value the reverse.
 * Inflated views are reused through a holder stored in the view's tag.
 */
package com.selrivik.uvdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends BaseAdapter {
    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * Starts empty so getCount returns 0 before any list is set.
     */
    private List<QiandaoBean.DataBean> checkBeanList = new ArrayList<QiandaoBean.DataBean>();

    public MyAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the caller's list itself, so later changes to it appear after notifyDataSetChanged; a
     * null list would make getCount throw.
     */
    public void setListDate(List<QiandaoBean.DataBean> checklist){
        checkBeanList = checklist;
    }

    @Override
    public int getCount() {
        return checkBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return checkBeanList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder hoder;
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the cell the grid's layout
            // parameters while leaving attachment to the grid.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_itemss, parent, false);
            hoder = new MyHoder();
            hoder.item_base = convertView.findViewById(R.id.item_base);
            hoder.showbg = convertView.findViewById(R.id.showbg);
            hoder.images = convertView.findViewById(R.id.images);
            hoder.switchview = convertView.findViewById(R.id.switchview);
            hoder.day = convertView.findViewById(R.id.item_day);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder) convertView.getTag();
        }
        //签到
        hoder.day.setText(String.valueOf(position + 1));
        // Exact, case-sensitive match: "yes" or "NO" both take the else branch.
        if(checkBeanList.get(position).getState().equals("YES")){
            hoder.item_base.setBackgroundResource(R.drawable.qiandaoitem);
            hoder.switchview.setVisibility(View.GONE);
            hoder.showbg.setVisibility(View.VISIBLE);
            hoder.images.setVisibility(View.VISIBLE);
        }else{
            // Both branches set the background and all three visibilities, so a reused cell never
            // keeps the previous cell's look.
            hoder.item_base.setBackgroundResource(R.drawable.itemdata);
            hoder.switchview.setVisibility(View.VISIBLE);
            hoder.showbg.setVisibility(View.GONE);
            hoder.images.setVisibility(View.GONE);
        }


        return convertView;


    }

    /**
     * Caches the cell's views so findViewById runs only when a cell is first inflated.
     */
    private static class MyHoder {
        LinearLayout item_base;
        LinearLayout showbg;
        ImageView images;
        LinearLayout switchview;
        TextView day;
        ImageView status;
    }


}
