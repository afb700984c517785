/*
 * Three stateless checks made before scanning: whether Bluetooth is on, whether this Android
 * version needs location for a scan, and whether location is on.
 */
package com.example.hxjblinklibrary.blinkble.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

/**
 * Checks made before scanning or connecting.
 */
public class Utils {

    /**
     * Returns false both when the device has no Bluetooth adapter, because getDefaultAdapter
     * returns null, and when Bluetooth is off.
     */
    public static boolean isBleEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Before Android 12 a BLE scan finds nothing while location is off.
     */
    public static boolean isLocationRequired(Context context) {
        // True only from API 23 (M) up to but not including API 31 (S).
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.S;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Location counts as on if either the GPS or the network provider is on. A missing
        // LocationManager counts as off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
