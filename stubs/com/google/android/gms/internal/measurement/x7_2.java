// Stand-in for a part of the measurement SDK's flag store (Google Analytics for Firebase internals, play-services-measurement,
// not served by any registry), under the shrunk name that app/analytics3's flag suppliers use.
package com.google.android.gms.internal.measurement;

/** The one holder (e), whose d supplies the flag group z7_2. */
public final class x7_2 {
    public static final x7_2 e = new x7_2();
    public final GroupSupplier d = new GroupSupplier(new z7_2());
}
