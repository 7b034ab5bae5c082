/*
 * Pairs a key with an expiry time in epoch seconds. That time is now plus ttlSeconds when the
 * string is all digits, e.g. "300" gives now + 300, and otherwise just now.
 */
package clip;

import java.util.Calendar;

public final class ExpiringValue {

    public final String key;
    public long expiresAt = 0l;

    public ExpiringValue(String key, String ttlSeconds) {
        this.key = key;
        long nowSeconds = Calendar.getInstance().getTimeInMillis() / 1_000;
        expiresAt = ttlSeconds.matches("[0-9]+") ? nowSeconds + Integer.parseInt(ttlSeconds) : nowSeconds;
    }
}
