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
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Locates from Android's LocationManager and Geocoder rather than the Baidu positioning service,
 * so coordinates are the phone's own and only the address fields the Geocoder fills are set;
 * missing permission or disabled providers are reported through fail() instead of a fix.
 */
public class LocationClient {
    private static final ExecutorService GEOCODER = Executors.newSingleThreadExecutor();
    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final LocationListener updates = this::onFix;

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

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        if (manager == null || !fine && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            fail("no location permission");
            return;
        }
        List<String> enabled = new ArrayList<>();
        if (fine && option.openGps && option.mode != LocationClientOption.LocationMode.Battery_Saving) enabled.add(LocationManager.GPS_PROVIDER);
        if (option.mode != LocationClientOption.LocationMode.Device_Sensors) enabled.add(LocationManager.NETWORK_PROVIDER);
        enabled.removeIf(p -> !manager.getAllProviders().contains(p) || !manager.isProviderEnabled(p));
        if (enabled.isEmpty()) {
            fail("location is switched off");
            return;
        }
        try {
            Location best = null;
            for (String p : enabled) {
                Location l = manager.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            if (best != null) onFix(best);
            // With no last known fix, updates are still requested every second when scanSpan is
            // under 1000, so fixes keep arriving until stop(), unlike the Baidu SDK, where such a
            // span locates once.
            if (best != null && option.scanSpan < 1000) return;
            for (String p : enabled) {
                manager.requestLocationUpdates(p, Math.max(1000, option.scanSpan), 0, updates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            fail("no location permission");
        }
    }

    public void stop() {
        started = false;
        if (manager != null) manager.removeUpdates(updates);
    }

    private boolean granted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void fail(String why) {
        BDLocation b = new BDLocation();
        b.locType = BDLocation.TypeServerError;
        main.post(() -> {
            for (BDAbstractLocationListener l : listeners) {
                l.onReceiveLocation(b);
                l.onLocDiagnosticMessage(BDLocation.TypeServerError, 8, why);
            }
        });
    }

    private void onFix(Location fix) {
        if (!started) return;
        BDLocation b = new BDLocation();
        b.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        b.latitude = fix.getLatitude();
        b.longitude = fix.getLongitude();
        if (!option.needAddress && !option.needPoiList) {
            dispatch(b);
            return;
        }
        GEOCODER.execute(() -> {
            Address a = null;
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(b.latitude, b.longitude, 1);
                if (found != null && !found.isEmpty()) a = found.get(0);
            } catch (Exception ignored) {
            }
            if (a == null) {
                b.locType = BDLocation.TypeServerError;
            } else {
                b.district = nz(a.getSubLocality() != null ? a.getSubLocality() : a.getSubAdminArea());
                b.street = nz(a.getThoroughfare());
                b.streetNumber = nz(a.getSubThoroughfare());
                if (option.needPoiList) b.poiList.add(new Poi(a.getFeatureName() != null ? a.getFeatureName() : nz(a.getPremises())));
            }
            main.post(() -> dispatch(b));
        });
    }

    private void dispatch(BDLocation b) {
        if (!started) return;
        for (BDAbstractLocationListener l : listeners) l.onReceiveLocation(b);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
