package app.lyric.compat;

import java.util.WeakHashMap;

/**
 * Per-view state of the view helpers (the app's own class): viewStates maps a view to what is kept for it,
 * weakly, so a view that goes away drops its entry.
 */
public final class ViewCompatState {
    public static final WeakHashMap viewStates = new WeakHashMap();

    private ViewCompatState() {
    }
}
