/*
 * Callable that picks its task by mode. Mode 0 opens the private "google_sdk_flags" preferences
 * from a context, mode 1 wraps the config's settings, and any other mode returns the services
 * discovered on a GATT connection. The source passed in must be the type that the chosen mode
 * casts it to.
 */
package prefs;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.google.android.gms.internal.measurement.v4_2;

import com.polidea.multiplatformbleadapter.q_2;

import tracking.AnalyticsConfig;

import bleservices.DiscoveredServices;

import gatt.GattConnection;

import java.util.concurrent.Callable;

public final class ServiceProvider implements Callable {

    public final Object source;

    public final int mode;

    public ServiceProvider(int i, Object obj) {
        this.mode = i;
        this.source = obj;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                Context context = (Context) this.source;
                return context.getSharedPreferences("google_sdk_flags", Context.MODE_PRIVATE);
            case 1:
                AnalyticsConfig storageConfig = (AnalyticsConfig) this.source;
                return new v4_2(storageConfig.settings);
            default:
                return new DiscoveredServices((((q_2) ((GattConnection) this.source).connection).e).getServices());
        }
    }
}
