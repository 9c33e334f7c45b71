/*
 * Process-wide setup and shared state. On start it keeps a static reference to itself, opens the
 * user database and creates the location service. It also installs one OkHttp client, with the
 * ApiManager timeouts and cache, for every OkHttpUtils request. The static project fields hold the
 * currently chosen project for all screens.
 */
package com.base.appapplication;

import android.app.Application;
import android.content.Context;

import com.base.appapplication.gdr.ApiManager;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.util.LocationService;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AppApplication extends Application {

    //当前选中的项目
    public static String project_uuid = "";
    public static String project_name = "";

    private static AppApplication app;
    //定位服务
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getApp and getContext work for anything created below.
        app = this;
        DBMangeUser.get().init(this);
        locationService = new LocationService(getApplicationContext());
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(ApiManager.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(ApiManager.READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .cache(ApiManager.getCache())
                .build();
        OkHttpUtils.initClient(client);
    }

    public static AppApplication getApp() {
        return app;
    }

    public static Context getContext() {
        return app.getApplicationContext();
    }
}
