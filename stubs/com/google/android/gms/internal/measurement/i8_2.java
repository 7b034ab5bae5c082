// Stand-in for a part of the measurement SDK's flag store (Google Analytics for Firebase internals, play-services-measurement,
// not served by any registry), under the shrunk name that app/analytics3's flag suppliers use.
package com.google.android.gms.internal.measurement;

/** A group of flags; each one is read through b(). */
public final class i8_2 {
    public static final MeasurementFlag g = new MeasurementFlag("i8_2.g", false);
    public static final MeasurementFlag j = new MeasurementFlag("i8_2.j", false);
}
