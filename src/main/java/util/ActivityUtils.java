package util;

import android.app.Activity;

/**
 * Activity-side steps that a fragment runs as its view goes away.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Hides the soft keyboard while the activity is still reachable, so it does not stay open over
     * the next screen once the fragment's view (and its focused field) is torn down.
     */
    public static void onViewDestroyed(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }
}
