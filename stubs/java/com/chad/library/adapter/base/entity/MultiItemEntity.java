// Stand-in for the BaseRecyclerViewAdapterHelper multi-item entity (not served): the member the app calls.
package com.chad.library.adapter.base.entity;

/** An item that tells a BaseMultiItemQuickAdapter which layout it uses. */
public interface MultiItemEntity {
    int getItemType();
}
