// Stand-in for the Play services advertising-id client (not served by any registry).
package v4;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import zones.ZoneReference;

/**
 * Hands out this install's advertising id: a random UUID made on first use and kept in private
 * preferences, with the limit-ad-tracking flag stored beside it (off until set).
 */
public final class AdvertisingIdProvider {
    private static final String PREFS = "advertising_id";
    private static final String KEY_ID = "id";
    private static final String KEY_LIMIT_TRACKING = "limit_ad_tracking";

    private AdvertisingIdProvider() {
    }

    /** enabled = whether ad tracking is limited, id = the advertising id. */
    public static synchronized ZoneReference getInfo(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        // Kind 4: the ad-tracking flag and the advertising id (ZoneReference tells its uses apart by kind).
        return new ZoneReference(prefs.getBoolean(KEY_LIMIT_TRACKING, false), id, 4);
    }
}
