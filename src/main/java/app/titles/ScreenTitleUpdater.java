package app.titles;

import android.app.Activity;

/**
 * Keeps the window title in step with the screen shown, so accessibility services announce the
 * screen by the same title as the action bar.
 */
public final class ScreenTitleUpdater {
    private ScreenTitleUpdater() {
    }

    public static void update(Activity activity, CharSequence title) {
        if (activity != null) {
            activity.setTitle(title);
        }
    }
}
