// Stand-in for the Baidu location SDK (not served): one fix from the phone's LocationManager, with the Geocoder's address when asked for.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    /** A GPS fix. */
    public static final int TypeGpsLocation = 61;
    /** No provider could give a fix. */
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocationFail = 67;
    /** A network (cell / Wi-Fi) fix. */
    public static final int TypeNetWorkLocation = 161;
    /** Failed: no permission, location switched off, or the address asked for could not be looked up. */
    public static final int TypeServerError = 167;

    int locType;
    double latitude, longitude;
    String district = "", town = "", street = "", streetNumber = "";
    List<Poi> poiList = new ArrayList<>();

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDistrict() {
        return district;
    }

    /** Android's address has no township: always "". */
    public String getTown() {
        return town;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
