/*
 * Extends the BaseView of the gdr package, not this package's BaseView, with a success callback
 * carrying GetOssDataBackBean.
 */
package com.base.appapplication.adapes;

public interface OssIView extends com.base.appapplication.gdr.BaseView {
    void success(GetOssDataBackBean data);

}
