// Stand-in for a OneSignal SDK application-service callback (not served by any registry), written from
// app/geo/TaskRunnable.kt, which posts it with a threading task.
package com.onesignal.core.internal.application.impl;

import com.onesignal.common.threading.t;

public final class n_2 {
    private n_2() {
    }

    /** Runs the task on the calling thread. */
    public static void a(t task) {
        task.run();
    }
}
