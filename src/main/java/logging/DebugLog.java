package logging;

import android.util.Log;

/**
 * Debug log for the Bluetooth and device-setup code, written to the platform log under one tag.
 * Messages may be format strings with arguments.
 */
public final class DebugLog {
    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void log(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    /**
     * Logs at the given android.util.Log priority, with the throwable's stack trace when there is
     * one.
     */
    public static void log(int priority, Throwable throwable, String message, Object... args) {
        String text = format(message, args);
        if (throwable != null) {
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(priority, TAG, text);
    }

    public static void logWithLevel(int priority, Throwable throwable, String message, Object... args) {
        log(priority, throwable, message, args);
    }

    public static void warn(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    /**
     * Appends value to the prefix and logs the line under tag.
     */
    public static void appendAndLog(StringBuilder prefix, Object value, String tag) {
        Log.d(tag, prefix.append(value).toString());
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
