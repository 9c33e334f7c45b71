// Stand-in for the SwipeToLoadLayout refresh callback (not served): the member the app calls.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
