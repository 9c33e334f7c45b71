// Stand-in for the SwipeToLoadLayout header/footer trigger (not served): the members the app's footer implements.
package com.aspsine.swipetoloadlayout;

/** Told by SwipeToLoadLayout how a pull goes: prepare, move, complete, reset. */
public interface SwipeTrigger {
    void onPrepare();

    /** yScrolled is the content offset: positive when pulled down, negative when pulled up. */
    void onMove(int yScrolled, boolean isComplete, boolean automatic);

    void onComplete();

    void onReset();
}
