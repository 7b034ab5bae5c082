/*
 * Reads device and permission state through the shared AppContext: connectivity, location
 * permissions and providers, battery level and the occupancy of the selected location. All members
 * are static and the constructor is private, so the class is never instantiated. The network
 * checks return false without touching the system service when ACCESS_NETWORK_STATE is not
 * granted.
 */
package app.device5;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;

import app.context.AppContext;

import app.model.LocationManager2;

import dial.PermissionUtils;

import app.crash.report.DeviceHelper;

public final class DeviceStatus {

    private DeviceStatus() {
    }

    /**
     * Always returns true, whatever the device state.
     */
    public static boolean isDeviceRebooted() {
        return true;
    }

    public static boolean isAppBackgroundLocationEnabled() {
        return PermissionUtils.hasPermission(AppContext.instance.getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public static boolean isInternetEnabled() {
        final AppContext appContext = AppContext.instance;
        boolean result = false;
        // The permission check comes first because querying ConnectivityManager without
        // ACCESS_NETWORK_STATE throws a SecurityException.
        if (PermissionUtils.hasPermission(appContext.getContext(), Manifest.permission.ACCESS_NETWORK_STATE)) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            // getNetworkCapabilities returns null when there is no active network. The INTERNET
            // capability only means the network claims internet access, not that it has been
            // validated.
            if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isWiFiEnabled() {
        final AppContext appContext = AppContext.instance;
        if (PermissionUtils.hasPermission(appContext.getContext(), Manifest.permission.ACCESS_NETWORK_STATE)) {
            // The Wi-Fi decision itself comes from DeviceHelper, and only the permission gate is
            // done here.
            return DeviceHelper.isWifiConnected(appContext.getContext());
        }
        return false;
    }

    public static boolean isAppLocationEnabled() {
        return PermissionUtils.hasPermission(AppContext.instance.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean isLocationServiceEnabled() {
        return PermissionUtils.isLocationServiceEnabled();
    }

    public static String getLocationAccuracyMode() {
        boolean is_gps_accuracy = false;
        boolean is_network_accuracy = false;
        final Context context = AppContext.instance.getContext();
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final boolean locationPermission = PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        // GPS counts only when fine-location permission is granted, but the network provider is
        // counted whether or not that permission is held.
        if (locationPermission && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            is_gps_accuracy = true;
        }

        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            is_network_accuracy = true;
        }
        // The result is "GPS", "Network", "GPS,Network", or an empty string when neither provider
        // qualifies. The comma is added only if GPS was already appended.
        StringBuilder accuracyMode = new StringBuilder();
        if (is_gps_accuracy) {
            accuracyMode.append("GPS");
        }
        if (is_network_accuracy) {
            if (accuracyMode.length() > 0)
                accuracyMode.append(",");
            accuracyMode.append("Network");
        }
        return accuracyMode.toString();
    }

    public static String getBatteryLevel() {
        final IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        final AppContext context = AppContext.instance;
        // Passing a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns its last
        // intent without leaving a receiver registered.
        final Intent batteryStatus = context.getContext().registerReceiver(null, filter);
        final int currentLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        final int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The level is divided by the scale and truncated to an int: 45 over 100 gives "45", and
        // 456 over 1000 gives 0.456, which becomes "45". If both extras are missing, -1 over -1
        // gives "100".
        float level = (float) currentLevel / scale;
        return ((int) (level * 100)) + "";
    }

    public static int getUserOccupancy() {
        final LocationManager2 locationManager = LocationManager2.INSTANCE;
        // Returns withinFence from the selected location's geofence occupancy, or -1 when no
        // location is selected or it has no geofence.
        if (locationManager.getSelectedLocation() != null && locationManager.getSelectedLocation().geofence != null) {
            return locationManager.getSelectedLocation().geofence.geoOccupancy.withinFence;
        }
        return -1;
    }
}
