// Stand-in for a Play services measurement internal value type (not served by any registry), written from
// app/core/MessengerIpcClient, whose v_2 role stores one under a name in a copied shared.HoldRequest.
package com.google.android.gms.internal.measurement;

/** One stored value; its callers only pass it on. */
public class n_2 {
}
