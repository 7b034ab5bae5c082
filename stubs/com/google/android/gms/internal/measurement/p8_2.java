// Stand-in for a part of the measurement SDK's flag store (Google Analytics for Firebase internals, play-services-measurement,
// not served by any registry), under the shrunk name that app/analytics3's flag suppliers use.
package com.google.android.gms.internal.measurement;

/** A group of flags; each one is read through b(). */
public final class p8_2 {
    public static final MeasurementFlag a = new MeasurementFlag("p8_2.a", false);
}
