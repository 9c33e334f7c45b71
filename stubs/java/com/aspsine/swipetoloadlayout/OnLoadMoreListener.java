// Stand-in for the SwipeToLoadLayout load-more callback (not served): the member the app calls.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
