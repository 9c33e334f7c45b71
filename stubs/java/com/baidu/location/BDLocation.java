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
    double latitude, longitude, altitude;
    float radius, speed, direction = -1;
    String time, coorType;
    String country, province, city, district, town, street, streetNumber, addrStr, locationDescribe;
    List<Poi> poiList = new ArrayList<>();

    public int getLocType() {
        return locType;
    }

    /** In the coordinate type of the option (getCoorType()). */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Metres, when the option asked for altitude. */
    public double getAltitude() {
        return altitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    /** km/h. */
    public float getSpeed() {
        return speed;
    }

    /** Bearing in degrees when the option asked for the direction, else -1. */
    public float getDirection() {
        return direction;
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    public String getCoorType() {
        return coorType;
    }

    /** The address fields below are null when no address was asked for or found; a missing part is "". */
    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** The Geocoder has no township field: "" when an address was found. */
    public String getTown() {
        return town;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    /** Places near the fix (one, from the address) when the option asked for them; else empty. */
    public List<Poi> getPoiList() {
        return poiList;
    }
}
