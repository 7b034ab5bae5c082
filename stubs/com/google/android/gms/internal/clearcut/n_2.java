// Stand-in for the clearcut logger's byte-array copier interface (Play services clearcut, not served by any
// registry), written from app/auth/TextEncoder, which implements it.
package com.google.android.gms.internal.clearcut;

/**
 * Copies length bytes of data, from offset on, into a new array.
 */
public interface n_2 {
    byte[] c(int offset, int length, byte[] data);
}
