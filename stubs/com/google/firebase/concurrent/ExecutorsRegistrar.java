// Stand-in for firebase-common's shared executors (firebase-common 20.3 and later; not in the served 20.0.0), written
// from app/location2/MultiCallbackHandler, which hands out a (background), c (lite) and b (blocking) as components.
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import com.google.firebase.components.Lazy;

public final class ExecutorsRegistrar {
    /** Background work: one thread per core. */
    public static final Lazy<ScheduledExecutorService> a = new Lazy<>(
            () -> Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors())));
    /** Blocking (I/O) work. */
    public static final Lazy<ScheduledExecutorService> b = new Lazy<>(() -> Executors.newScheduledThreadPool(4));
    /** Lite work. */
    public static final Lazy<ScheduledExecutorService> c = new Lazy<>(
            () -> Executors.newScheduledThreadPool(Math.max(1, Runtime.getRuntime().availableProcessors())));

    private ExecutorsRegistrar() {
    }
}
