// Stand-in for the crash-report SDK's task helpers (Firebase Crashlytics, not served by any registry),
// written from app/adapter/ActionDispatcher (the continuation that waits for a task on any thread).
package com.google.firebase.crashlytics.internal.common;

import app.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class Utils {
    /** Releases whoever waits on latch once task is done; the continuation has no value of its own. */
    public static Object c(CountDownLatch latch, Task task) {
        latch.countDown();
        return null;
    }
}
