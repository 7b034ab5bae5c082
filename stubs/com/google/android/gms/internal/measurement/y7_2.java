// Stand-in for a part of the measurement SDK's flag store (Google Analytics for Firebase internals, play-services-measurement,
// not served by any registry), under the shrunk name that app/analytics3's flag suppliers use.
package com.google.android.gms.internal.measurement;

/** What a flag group's supplier hands out (z7_2 is one). */
public interface y7_2 {
}
