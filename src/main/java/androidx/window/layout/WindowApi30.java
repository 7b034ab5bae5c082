package androidx.window.layout;

import android.view.Window;

/**
 * Project class under a shrunk name: window helpers for API 30 and later, where the soft input
 * mode ADJUST_RESIZE is deprecated (SecurityPinFragment.onPause).
 */
public final class WindowApi30 {

    private WindowApi30() {
    }

    /** Lets the window fit the system windows again, so the IME resizes the content. */
    public static void setDecorFitsSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(true);
    }
}
