package com.base.appapplication.adapes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Interface definition for a callback to be invoked when an item in a RecyclerView has been long clicked.
 */
public interface OnItemLongClickListener {
    /**
     * Callback method to be invoked when an item in this RecyclerView has been clicked and held.
     *
     * @param holder          The ViewHolder whose itemView was long clicked in the RecyclerView.
     * @param position        The position in the adapter for the holder.
     * @param view            The long clicked view.
     */
    void onItemLongClick(RecyclerView.ViewHolder holder, int position, View view);
}
