// Stand-in for a OneSignal SDK purchase tracker (not served by any registry), written from app/geo/TaskRunnable.kt,
// which posts c_2.a(tracker).
package com.onesignal.core.internal.purchases.impl;

/** The tracker's work, done by a(); the static form runs it for the given tracker. */
public abstract class c_2 {
    public abstract void a();

    public static void a(c_2 tracker) {
        tracker.a();
    }
}
