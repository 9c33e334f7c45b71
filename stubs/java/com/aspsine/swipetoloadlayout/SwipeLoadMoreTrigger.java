// Stand-in for the SwipeToLoadLayout load-more trigger (not served): the member the app's footer implements.
package com.aspsine.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
