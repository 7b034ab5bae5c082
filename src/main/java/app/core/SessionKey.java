/*
 * Immutable record of one session: start time, optional UUID and last-used time. LongBitTree keys
 * these by start time, writes them to preferences via toString and parses them back from
 * "/"-separated text.
 */
package app.core;

import app.deviceflow.LogUtils;
import util.Hashing;

import java.util.UUID;

public final class SessionKey {
    public final long startTime;
    public final UUID sessionId;
    public final long lastUsed;

    public SessionKey(long startTime, UUID sessionId, long lastUsed) {
        this.startTime = startTime;
        this.sessionId = sessionId;
        this.lastUsed = lastUsed;
    }

    @Override
    public final String toString() {
        String mAdapterClass = LogUtils.appendLongAndString(new StringBuilder(), this.startTime, "/");
        UUID sessionId = this.sessionId;
        // With a null UUID only the start-time prefix is used, so the middle field is empty, which
        // LongBitTree's loader reads back as null.
        return Hashing.appendTo(sessionId != null ? mAdapterClass + sessionId : mAdapterClass, "/").append(this.lastUsed).toString();
    }
}
