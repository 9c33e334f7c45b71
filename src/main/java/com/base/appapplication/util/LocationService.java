/*
 * Wraps one Baidu LocationClient, configured once in the constructor. Listeners are added and
 * removed through registerListener and unregisterListener, and start and stop drive the client.
 * Listeners registered here receive the client's results while it runs.
 */
package com.base.appapplication.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：百度定位客户端，带地址与周边POI
 */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll is Baidu's own latitude and longitude system, so coordinates from another map
        // system need conversion before they can be compared.
        option.setCoorType("bd09ll");
        // 3000 ms between fixes, so results keep arriving until stop is called.
        option.setScanSpan(3000);
        option.setOpenGps(true);
        // The address and the nearby POI list are requested so that results can carry them.
        option.setIsNeedAddress(true);
        option.setIsNeedLocationPoiList(true);
        client.setLocOption(option);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
