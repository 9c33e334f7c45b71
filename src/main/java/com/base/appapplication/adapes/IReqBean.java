package com.base.appapplication.adapes;

import org.json.JSONObject;

/**
 * Contract that the request layer reads: a JSON body plus URL, protocol number and description,
 * and whether to show loading.
 */
public interface IReqBean {
    void addParam(String key, Object val);
    JSONObject toJson();

    String getUrl();
    int getProtocol();
    String getProtocolDes();
    boolean isShowLoading();

}
