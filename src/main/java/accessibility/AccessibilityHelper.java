package accessibility;

import android.app.Activity;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/**
 * Checks for a screen reader and speaks messages through it.
 */
public final class AccessibilityHelper {

    private AccessibilityHelper() {
    }

    /** A screen reader (touch exploration) is on. */
    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /** Speaks message when a screen reader is on. */
    public static void announce(Context context, String message) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setClassName(AccessibilityHelper.class.getName());
        event.setPackageName(context.getPackageName());
        event.getText().add(message);
        manager.sendAccessibilityEvent(event);
    }

    /** Sets the screen's title and speaks it when a screen reader is on. */
    public static void announceTitle(Activity activity, String title) {
        activity.setTitle(title);
        announce(activity, title);
    }
}
