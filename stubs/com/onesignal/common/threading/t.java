// Stand-in for a OneSignal SDK threading task (not served by any registry), written from app/geo/TaskRunnable.kt,
// which hands one to application.impl.n_2.a.
package com.onesignal.common.threading;

/** One unit of work on the SDK's threads. */
public interface t {
    void run();
}
