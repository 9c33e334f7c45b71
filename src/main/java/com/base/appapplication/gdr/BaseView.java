/*
 * Loading and failure callbacks a view implements to report request state.
 */
package com.base.appapplication.gdr;

public interface BaseView {
    //展示加载
    void showLoading();
    //关闭加载中。
    void hideLoading();
    //数据获取失败。
    void fail(String msg);
}
