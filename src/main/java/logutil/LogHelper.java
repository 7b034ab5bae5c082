package logutil;

import android.util.Log;

import org.json.JSONException;

/**
 * Logging helpers that build the message from a builder or parts and write it to logcat under the
 * given tag (or this class's tag when none is given).
 */
public final class LogHelper {

    private static final String TAG = "LogHelper";

    private LogHelper() {
    }

    /** A builder holding the three parts, to which the caller appends more. */
    public static StringBuilder newBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static void appendAndLog(StringBuilder builder, String value) {
        Log.d(TAG, builder.append(value).toString());
    }

    public static void appendAndLog(StringBuilder builder, String value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static void appendAndLogDebug(StringBuilder builder, Object value) {
        Log.d(TAG, builder.append(value).toString());
    }

    public static void appendAndLogVerbose(StringBuilder builder, Object value) {
        Log.v(TAG, builder.append(value).toString());
    }

    public static void logAppended(StringBuilder builder, String value) {
        Log.d(TAG, builder.append(value).toString());
    }

    public static void logAppended(StringBuilder builder, String value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static void logWithBuilder(StringBuilder builder, String value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static void logWithPrefix(String prefix, String value, String tag) {
        Log.d(tag, prefix + value);
    }

    public static void logConcat(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logJoined(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logValue(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logValue(String message, int value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logCount(String message, int count, String tag) {
        Log.d(tag, message + count);
    }

    public static void traceValue(String message, String value, String tag) {
        Log.v(tag, message + value);
    }

    /** A JSON error while building message: logged with the builder's text and the cause. */
    public static void logJsonException(JSONException error, StringBuilder message, JSONException cause) {
        Log.e(TAG, message.append(error.getMessage()).toString(), cause);
    }

    public static void logError(JSONException error, StringBuilder message, JSONException cause) {
        logJsonException(error, message, cause);
    }
}
