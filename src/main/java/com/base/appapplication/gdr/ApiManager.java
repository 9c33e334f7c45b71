/*
 * Holds the app's fixed server, VR, websocket and image-host strings and its timeouts as static
 * constants, plus a factory for an HTTP response cache.
 */
package com.base.appapplication.gdr;

import com.base.appapplication.AppApplication;

import java.io.File;

import okhttp3.Cache;

public class ApiManager {

    public static final String NIOADDRESS = "192.168.0.11";
    public static final int CONNECT_TIMEOUT = 6000000;
    public static final int READ_TIMEOUT = 6000000;
    public final static String BASE_URL = "https://cen.estate.example/";

    // 时间格式化
    public final static String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public final static String VR_BASE_URL = "https://wx.vrscene.example/scene?key=";
    public final static String CHECK_VR_BASE_URL = "http";
    public final static String CHECK_IF_VR = "wx.vrscene";
    public final static String WEB_SOCKET_BASE_URL = "wss://ws.estate.example/websocket";

    public final static String OSS_PIC_ADDRESS = "https://static.shop.example/shop";
    public final static String CHECK_OSS_PIC_ADDRESS = "static.estate";
    public final static String SHARE_URL = "https://m.estate.example/index/Weixin/detail?";

    /**
     * 10 * 1024 * 1024 = 10485760 bytes, the size cap passed to the cache.
     */
    public final static long CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * Each call creates a new OkHttp Cache object over the same "cache" subfolder of the app's
     * cache directory.
     */
    public static Cache getCache() {
        AppApplication.getApp();
        File cacheFile = new File(AppApplication.getContext().getCacheDir(), "cache");
        return new Cache(cacheFile, CACHE_SIZE); //10Mb
    }

}
