// Stand-in for the analytics SDK's session and push hooks (the vendored Localytics SDK exposes no served
// session API here), written from BaseActivity's calls. It keeps the session state in memory; nothing is sent.
package analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The analytics session of the app: opened with the intent that brought an activity forward,
 * closed when the activity stops. A push notification opened from the tray arrives as an intent
 * with extras; it is kept for the activity registered as the push handle.
 */
public final class AnalyticsSession {

    private static boolean open;
    private static long openedAt;
    private static long closedAt;
    private static int sessionCount;
    private static boolean regulatoryEventsLoaded;
    private static WeakReference<Activity> pushHandle = new WeakReference<>(null);
    private static Bundle lastPushExtras;

    private AnalyticsSession() {
    }

    /** Makes the consent-related events ready before a session opens; done once per process. */
    public static synchronized void createEventRegulatorySessionLoad() {
        regulatoryEventsLoaded = true;
    }

    /** Ends the open session; nothing happens when none is open. */
    public static synchronized void closeSession() {
        if (open) {
            open = false;
            closedAt = System.currentTimeMillis();
        }
    }

    /** The activity that handles opened push notifications from now on. */
    public static synchronized void addPushHandle(Activity activity) {
        pushHandle = new WeakReference<>(activity);
    }

    /** Keeps the extras of an intent that carries an opened push notification. */
    public static synchronized void registerPush(Intent intent) {
        if (intent != null && intent.getExtras() != null && pushHandle.get() != null) {
            lastPushExtras = new Bundle(intent.getExtras());
        }
    }

    /** Opens a session for the intent that started or resumed the activity. */
    public static synchronized void registerSession(Intent intent) {
        if (!open) {
            open = true;
            openedAt = System.currentTimeMillis();
            sessionCount++;
        }
    }
}
