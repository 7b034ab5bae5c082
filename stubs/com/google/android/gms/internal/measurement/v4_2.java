// Stand-in for a part of the measurement SDK's flag store (Google Analytics for Firebase internals,
// play-services-measurement, not served by any registry), under the shrunk name that prefs/ServiceProvider uses.
package com.google.android.gms.internal.measurement;

/**
 * The flag store over one configuration's settings (ServiceProvider mode 1 makes it).
 */
public final class v4_2 {
    public final Object settings;

    public v4_2(Object settings) {
        this.settings = settings;
    }
}
