/*
 * Describes one request: URL, protocol number and description, app type, a show-loading flag and a
 * JSON body filled by addParam. toJson first runs the initProtocol hook, which does nothing here,
 * then returns that body object itself, so parameters added after a toJson call also show up in
 * the object it returned.
 */
package com.base.appapplication.adapes;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonReq implements IReqBean {

    private String appType;
    private String url;
    private boolean isShowLoading;
    private int protocol;
    private String protocolDes;
    private JSONObject reqBody = new JSONObject();

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getProtocolDes() {
        return protocolDes;
    }

    public void setProtocolDes(String protocolDes) {
        this.protocolDes = protocolDes;
    }

    @Override
    public void addParam(String key, Object val) {
        // A JSONException, which org.json raises for a null key or a non-finite number, is only
        // printed, so that parameter is left out of the body.
        try {
            reqBody.put(key, val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject toJson() {
        initProtocol();

        return reqBody;
    }

    /**
     * Runs on every toJson call, so a subclass that puts the same key each time just overwrites
     * the earlier value.
     */
    public void initProtocol() {
        //to be override by its child
    }


}
