// Stand-in for a OneSignal SDK notification-activity callback (not served by any registry), written from
// app/geo/TaskRunnable.kt.
package com.onesignal.notifications.activities;

public final class a_2 {
    private a_2() {
    }

    /** Runs the activity's step. */
    public static void a(b_2 activity) {
        activity.a();
    }
}
