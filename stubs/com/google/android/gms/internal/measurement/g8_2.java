// Stand-in for a part of the measurement SDK's flag store (Google Analytics for Firebase internals, play-services-measurement,
// not served by any registry), under the shrunk name that app/analytics3's flag suppliers use.
package com.google.android.gms.internal.measurement;

/** e supplies the flag group i8_2. */
public final class g8_2 {
    public static final GroupSupplier e = new GroupSupplier(new i8_2());
}
