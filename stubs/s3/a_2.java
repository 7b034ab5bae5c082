// Stand-in for the location plugin's pending location-services check (Flutter geolocator plugin, not served by any
// registry), written from com/google/firebase/crashlytics/b_2.kt, whose kind 0 answers the check through it.
package s3;

import plugin.ErrorListener;

/**
 * One location-services check that waits for the settings task: a holds the method call's result callback.
 */
public final class a_2 {
    public final ErrorListener a;

    public a_2(ErrorListener result) {
        this.a = result;
    }
}
