package com.localytics.androidx;

import android.util.Log;

/**
 * The levels of the analytics SDK's log, from the most detailed to the most severe; log writes
 * one entry to the Android log under the tag "Localytics".
 */
public enum LogLevel2 {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
    WTF(Log.ASSERT);

    private static final String TAG = "Localytics";

    /** The Android log priority of the level. */
    public final int priority;

    LogLevel2(int priority) {
        this.priority = priority;
    }

    /** Writes text, and the exception's stack trace when there is one, at level. */
    public static void log(LogLevel2 level, String text, Throwable exception) {
        String message = exception == null ? String.valueOf(text) : text + "\n" + Log.getStackTraceString(exception);
        Log.println(level.priority, TAG, message);
    }
}
