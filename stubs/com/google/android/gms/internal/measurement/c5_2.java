// Stand-in for a measurement SDK internal type (com.google.android.gms.internal.measurement, play-services-measurement, not served by any registry).
package com.google.android.gms.internal.measurement;

/** The type that LogUtils.requireNullMeasurement checks an argument against; no member of it is called. */
public class c5_2 {
}
