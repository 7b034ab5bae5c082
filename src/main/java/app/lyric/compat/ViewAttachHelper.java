package app.lyric.compat;

import android.view.View;

/**
 * What a view that got an insets listener needs once it is attached to a window: the insets are
 * asked for again, so the listener runs with the window's insets.
 */
public final class ViewAttachHelper {
    private ViewAttachHelper() {
    }

    public static void dispatchAttached(View view) {
        view.requestApplyInsets();
    }
}
