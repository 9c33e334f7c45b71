// Stand-in for the Baidu location SDK (not served): what the client is asked for.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode mode = LocationMode.Hight_Accuracy;
    int scanSpan;
    boolean openGps, needAddress, needPoiList;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    /** The phone's fixes are passed on as they are, whatever the coordinate type. */
    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes; under 1000 means one fix only. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
        this.needPoiList = needPoiList;
    }
}
