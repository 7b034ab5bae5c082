// Stand-in for a part of the measurement SDK's flag store (Google Analytics for Firebase internals, play-services-measurement,
// not served by any registry), under the shrunk name that app/analytics3's flag suppliers use.
package com.google.android.gms.internal.measurement;

/** A group of flags; each one is read through b(). */
public final class y6_2 {
    public static final MeasurementFlag a = new MeasurementFlag("y6_2.a", 0L);
    public static final MeasurementFlag f = new MeasurementFlag("y6_2.f", 0L);
    public static final MeasurementFlag m = new MeasurementFlag("y6_2.m", 0L);
    public static final MeasurementFlag n = new MeasurementFlag("y6_2.n", 0L);
    public static final MeasurementFlag p = new MeasurementFlag("y6_2.p", 0L);
}
