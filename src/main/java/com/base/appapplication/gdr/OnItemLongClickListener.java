/*
 * Callback receiving the view holder, its position and the view of a long-pressed item.
 */
package com.base.appapplication.gdr;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义Item点击监听器接口
 */
public  interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView.ViewHolder viewHolder, int pos , View view);;

}
