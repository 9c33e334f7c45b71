// Stand-in for the Baidu location SDK (not served): works from the phone's LocationManager (last known fix, then updates from the GPS/network providers) and Geocoder (address).
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationClient {
    private static final ExecutorService GEOCODER = Executors.newSingleThreadExecutor();
    private static final long MAX_CACHE_AGE_MS = 10 * 60 * 1000;
    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started, single;
    private long lastDelivered;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /** Takes effect at once when started. */
    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
        if (started) {
            stopUpdates();
            begin();
        }
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        if (started) return;
        started = true;
        begin();
    }

    public void stop() {
        started = false;
        stopUpdates();
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a fresh fix now (when started). */
    public void requestLocation() {
        if (!started) return;
        stopUpdates();
        lastDelivered = 0;
        begin();
    }

    private void begin() {
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        if (manager == null || !fine && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            fail("no location permission");
            return;
        }
        LocationClientOption o = option;
        List<String> providers = new ArrayList<>();
        if (fine && o.openGps && o.mode != LocationClientOption.LocationMode.Battery_Saving) providers.add(LocationManager.GPS_PROVIDER);
        if (o.mode != LocationClientOption.LocationMode.Device_Sensors) providers.add(LocationManager.NETWORK_PROVIDER);
        List<String> enabled = new ArrayList<>();
        for (String p : providers) {
            if (manager.getAllProviders().contains(p) && manager.isProviderEnabled(p)) enabled.add(p);
        }
        if (enabled.isEmpty()) {
            fail("location is switched off");
            return;
        }
        single = o.scanSpan < 1000 || o.onceLocation;
        try {
            Location best = null;
            for (String p : enabled) {
                Location l = manager.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            boolean fresh = best != null && System.currentTimeMillis() - best.getTime() < MAX_CACHE_AGE_MS;
            if (fresh && !o.ignoreCache) {
                onFix(best);
                if (single) return;
            }
            for (String p : enabled) {
                long interval = LocationManager.GPS_PROVIDER.equals(p) && o.locationNotify ? 1000 : Math.max(1000, o.scanSpan);
                manager.requestLocationUpdates(p, interval, 0, updates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            fail("no location permission");
            return;
        }
        if (!enabled.contains(LocationManager.GPS_PROVIDER) && o.mode == LocationClientOption.LocationMode.Hight_Accuracy) {
            main.post(() -> {
                for (BDAbstractLocationListener l : listeners) {
                    l.onLocDiagnosticMessage(BDLocation.TypeNetWorkLocation, 1, "GPS is off: locating by network only");
                }
            });
        }
    }

    private void stopUpdates() {
        if (manager != null) manager.removeUpdates(updates);
    }

    private boolean granted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void fail(String why) {
        BDLocation b = new BDLocation();
        b.locType = BDLocation.TypeServerError;
        b.coorType = option.coorType;
        b.time = format(System.currentTimeMillis());
        main.post(() -> {
            for (BDAbstractLocationListener l : listeners) {
                l.onReceiveLocation(b);
                l.onLocDiagnosticMessage(BDLocation.TypeServerError, 8, why);
            }
        });
    }

    private void onFix(Location fix) {
        LocationClientOption o = option;
        if (!started || fix == null || !o.simulateGps && fix.isFromMockProvider()) return;
        long now = SystemClock.elapsedRealtime();
        boolean gps = LocationManager.GPS_PROVIDER.equals(fix.getProvider());
        long span = gps && o.locationNotify ? 1000 : Math.max(1000, o.scanSpan);
        if (lastDelivered != 0 && now - lastDelivered < span * 3 / 4) return;
        lastDelivered = now;
        if (single) stopUpdates();

        BDLocation b = new BDLocation();
        b.locType = gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        double[] c = convert(fix.getLatitude(), fix.getLongitude(), o.coorType);
        b.latitude = c[0];
        b.longitude = c[1];
        b.radius = fix.getAccuracy();
        b.speed = fix.getSpeed() * 3.6f;
        b.time = format(fix.getTime());
        b.coorType = o.coorType;
        if (o.needAltitude && fix.hasAltitude()) b.altitude = fix.getAltitude();
        if (o.needDirect && fix.hasBearing()) b.direction = fix.getBearing();
        if (!o.needAddress && !o.needPoiList && !o.needDescribe) {
            dispatch(b);
            return;
        }
        double lat = fix.getLatitude(), lng = fix.getLongitude();
        GEOCODER.execute(() -> {
            Address a = null;
            try {
                if (Geocoder.isPresent()) {
                    List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1);
                    if (found != null && !found.isEmpty()) a = found.get(0);
                }
            } catch (Exception ignored) {
            }
            if (a == null) b.locType = BDLocation.TypeServerError;
            else fillAddress(b, a, o);
            main.post(() -> dispatch(b));
        });
    }

    private void dispatch(BDLocation b) {
        if (!started) return;
        for (BDAbstractLocationListener l : listeners) l.onReceiveLocation(b);
    }

    private static void fillAddress(BDLocation b, Address a, LocationClientOption o) {
        b.country = nz(a.getCountryName());
        b.province = nz(a.getAdminArea());
        b.city = nz(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
        b.district = nz(a.getSubLocality() != null ? a.getSubLocality()
                : a.getLocality() != null ? a.getSubAdminArea() : null);
        b.town = "";
        b.street = nz(a.getThoroughfare());
        b.streetNumber = nz(a.getSubThoroughfare());
        String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
        b.addrStr = line != null ? line : b.province + b.city + b.district + b.street + b.streetNumber;
        String feature = a.getFeatureName() != null ? a.getFeatureName() : nz(a.getPremises());
        if (o.needDescribe && !feature.isEmpty()) b.locationDescribe = "在" + feature + "附近";
        if (o.needPoiList) b.poiList.add(new Poi(feature));
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** From the phone's WGS-84 to the option's coordinate type. */
    private static double[] convert(double lat, double lng, String type) {
        if (type == null || "wgs84".equalsIgnoreCase(type)) return new double[]{lat, lng};
        double[] g = wgsToGcj(lat, lng);
        if ("gcj02".equalsIgnoreCase(type)) return g;
        double x = g[1], y = g[0], xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    private static double[] wgsToGcj(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) return new double[]{lat, lng};
        double a = 6378245.0, ee = 0.00669342162296594323;
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }
}
