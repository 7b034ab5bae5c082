// Stand-in for the geolocator plugin's location service (Flutter plugin, not served by any registry), written
// from app/geo/ComponentHost, which runs position updates in it as a foreground service.
package com.baseflow.geolocator;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

import location.ForegroundConfig;
import location.ForegroundNotification;
import location.LocationUpdateRegistry;
import location.PositionListener;

/**
 * Holds the running client (s) in its registry (o), the activity it asks from (f), the foreground
 * notification (x) and whether the service is in the foreground (e); a and b take and give back the
 * wake and Wi-Fi locks that a ForegroundConfig asks for.
 */
public class GeolocatorLocationService extends Service {
    public LocationUpdateRegistry o;
    public PositionListener s;
    public Activity f;
    public boolean e;
    public ForegroundNotification x;
    private PowerManager.WakeLock wakeLock;
    private WifiManager.WifiLock wifiLock;

    /** Hands the bound caller this service. */
    public final class LocalBinder extends Binder {
        public GeolocatorLocationService getService() {
            return GeolocatorLocationService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        o = new LocationUpdateRegistry();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    /** Takes the locks that the config asks for, giving back any held before. */
    public void a(ForegroundConfig config) {
        b();
        if (config.enableWakeLock) {
            PowerManager power = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (power != null) {
                wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Geolocator:WakeLock");
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire();
            }
        }
        if (config.enableWifiLock) {
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                wifiLock = wifi.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "Geolocator:WifiLock");
                wifiLock.setReferenceCounted(false);
                wifiLock.acquire();
            }
        }
    }

    /** Gives back the wake and Wi-Fi locks. */
    public void b() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        wifiLock = null;
    }
}
