package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the context the app's screens run in: the name of the location the dashboard shows, set
 * each time the dashboard comes to the front.
 */
public final class CommonHelper {
    static final String PREFS = "CommonHelper";
    static final String KEY_LOCATION_NAME = "CommonHelper.device.context.location";

    private CommonHelper() {
    }

    /** Stores the shown location's name in the app's preferences; a null name clears it. */
    public static void setDeviceContext(Context context, String locationName) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (locationName == null) {
            preferences.edit().remove(KEY_LOCATION_NAME).apply();
        } else {
            preferences.edit().putString(KEY_LOCATION_NAME, locationName).apply();
        }
    }
}
