/*
 * Request bean adding dir and expiredSeconds as plain fields; it does not override initProtocol,
 * so they reach the JSON body only if a caller passes them to addParam.
 */
package com.base.appapplication.adapes;

public class GetOssDataBean extends CommonReq {

    private String dir;
    private String expiredSeconds;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getExpiredSeconds() {
        return expiredSeconds;
    }

    public void setExpiredSeconds(String expiredSeconds) {
        this.expiredSeconds = expiredSeconds;
    }
}
