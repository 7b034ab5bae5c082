// Stand-in for the analytics SDK's internal PairingResult (the answer to a live-log pairing request).
package com.localytics.androidx;

/**
 * paired: the backend knows the session; pending: ask again later; retry: the answer to the
 * opening request; expiresAt and token: the accepted session, when there is one.
 */
public final class PairingResult {
    public final boolean paired;
    public final boolean pending;
    public final boolean retry;
    public final long expiresAt;
    public final String token;

    public PairingResult(boolean paired, boolean pending, boolean retry) {
        this(paired, pending, retry, -1L, null);
    }

    public PairingResult(boolean paired, boolean pending, boolean retry, long expiresAt, String token) {
        this.paired = paired;
        this.pending = pending;
        this.retry = retry;
        this.expiresAt = expiresAt;
        this.token = token;
    }
}
