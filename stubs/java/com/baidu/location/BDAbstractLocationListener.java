// Stand-in for the Baidu location SDK (not served): receives fixes from a LocationClient, on the main thread.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    /** Not produced by this stand-in (no hotspot detection). */
    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }

    /**
     * Why locating failed or is degraded: (TypeServerError, 8) no permission or location switched off;
     * (TypeNetWorkLocation, 1) located by network only, GPS off.
     */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
