// Stand-in for a OneSignal SDK notification activity (not served by any registry), written from app/geo/TaskRunnable.kt,
// which posts a_2.a(activity).
package com.onesignal.notifications.activities;

/** The activity's step that a_2.a runs. */
public interface b_2 {
    void a();
}
