// Stand-in for the SwipeToLoadLayout refresh trigger (not served): lets a header view hear that a refresh started.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
