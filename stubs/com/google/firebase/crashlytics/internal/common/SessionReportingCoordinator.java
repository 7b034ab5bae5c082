// Stand-in for the crash-report SDK's session report coordinator (Firebase Crashlytics, not served by any
// registry), written from app/adapter/ActionDispatcher, which passes it each finished send task.
package com.google.firebase.crashlytics.internal.common;

import android.util.Log;

import app.tasks.Task;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the reports that wait to be sent; a report leaves the set once its send task succeeds.
 */
public final class SessionReportingCoordinator {
    public final Set<Object> pendingReports = new CopyOnWriteArraySet<>();

    /** True when the send succeeded (the report is dropped from the pending set), false otherwise. */
    public static Object a(SessionReportingCoordinator coordinator, Task task) {
        if (!task.isSuccessful()) {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            return false;
        }
        Object report = task.getResult();
        coordinator.pendingReports.remove(report);
        Log.d("FirebaseCrashlytics", "Crashlytics report successfully enqueued to DataTransport: " + report);
        return true;
    }
}
