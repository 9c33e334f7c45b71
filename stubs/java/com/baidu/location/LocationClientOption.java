// Stand-in for the Baidu location SDK (not served): how a LocationClient locates — providers, interval, coordinate type, address.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        /** GPS and network. */
        Hight_Accuracy,
        /** Network only. */
        Battery_Saving,
        /** GPS only. */
        Device_Sensors
    }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean openGps, needAddress, needDescribe, needPoiList, needAltitude, needDirect, locationNotify;
    boolean ignoreCache, onceLocation, simulateGps;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    /** "wgs84" (as the phone reports), "gcj02" (default) or "bd09ll". */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Interval in ms between fixes; below 1000 a single fix per start()/requestLocation(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Whether GPS may be used (Hight_Accuracy and Device_Sensors modes). */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Look up the address (Geocoder) of each fix. */
    public void setIsNeedAddress(boolean need) {
        this.needAddress = need;
    }

    /** Fill getLocationDescribe() ("在…附近") from the address. */
    public void setIsNeedLocationDescribe(boolean need) {
        this.needDescribe = need;
    }

    /** Fill getPoiList() from the address. */
    public void setIsNeedLocationPoiList(boolean need) {
        this.needPoiList = need;
    }

    public void setIsNeedAltitude(boolean need) {
        this.needAltitude = need;
    }

    /** Fill getDirection() from the fix's bearing. */
    public void setNeedDeviceDirect(boolean need) {
        this.needDirect = need;
    }

    /** Report GPS fixes every second whatever the scan span. */
    public void setLocationNotify(boolean notify) {
        this.locationNotify = notify;
    }

    /** Accepted; no effect here (there is no separate location service process). */
    public void setIgnoreKillProcess(boolean ignore) {
    }

    /** true: do not report the phone's cached last fix at start. */
    public void SetIgnoreCacheException(boolean ignore) {
        this.ignoreCache = ignore;
    }

    /** One fix, then the client stops. */
    public void setOnceLocation(boolean once) {
        this.onceLocation = once;
    }

    /** Whether mock-provider fixes are accepted. */
    public void setEnableSimulateGps(boolean enable) {
        this.simulateGps = enable;
    }
}
