// Stand-in for a Play services measurement internal callback (not served by any registry), written from
// app/core/MessengerIpcClient, which implements it.
package com.google.android.gms.internal.measurement;

import shared.HoldRequest;

/** Gives the values with the one passed added. */
public interface v_2 {
    HoldRequest a(n_2 value);
}
