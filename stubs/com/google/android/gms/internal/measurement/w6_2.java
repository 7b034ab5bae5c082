// Stand-in for a part of the measurement SDK's flag store (Google Analytics for Firebase internals, play-services-measurement,
// not served by any registry), under the shrunk name that app/analytics3's flag suppliers use.
package com.google.android.gms.internal.measurement;

/** e supplies the flag group y6_2. */
public final class w6_2 {
    public static final GroupSupplier e = new GroupSupplier(new y6_2());
}
