// Stand-in for the measurement SDK's install-referrer service interface (com.google.android.gms.internal.measurement, not served by any registry).
package com.google.android.gms.internal.measurement;

/** The bound install-referrer service handed to a referrer request; no member of it is called. */
public interface b0_2 {
}
