/*
 * Callbacks a screen implements to report a failure message and toggle a loading indicator.
 */
package com.base.appapplication.adapes;

public interface BaseView {
    void fail(String msg);

    void showLoading();

    void hideLoading();
}
