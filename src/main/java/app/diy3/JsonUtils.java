/*
 * Static helpers with no instance state beyond one shared Gson and a log tag, used for parsing
 * JSON, writing preferences and bundles, building strings, logging and checking results. JSON
 * parsing returns null rather than throwing, so callers must test the result. Most string and log
 * helpers that take a StringBuilder append to it in place, so the caller's builder keeps the added
 * text afterwards. The check helpers throw any Throwable they are given and let every other value
 * through.
 */
package app.diy3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Map;

import app.context.AppContext;
import iri.IriOption;

/**
 * JSON parsing (Gson), the string building and logging helpers that the network, DIY and device
 * code share, and the checks that the decompiled Kotlin code calls before it throws.
 */
public final class JsonUtils {

    /**
     * Default tag for the log helpers that take no tag argument and for parse failures in
     * fromJson.
     */
    private static final String TAG = "JsonUtils";
    /**
     * One Gson serves every call; Gson instances keep no per-call state and can be shared across
     * threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * Private so the class is used only through its static methods.
     */
    private JsonUtils() {
    }

    // ---- JSON ----

    /**
     * Parses json into an instance of type (arrays too). Null or blank text, or text that is not
     * JSON of that shape, gives null; the failure is logged.
     */
    public static <T> T fromJson(Class<T> type, String json) {
        // Trimming first means whitespace-only text such as "   " returns null without reaching
        // Gson.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            // The class picks the target shape, so passing an array class such as
            // IriOption[].class parses a JSON array.
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException | IllegalStateException e) {
            // Only the simple class name and message are logged; the bad input text itself is not
            // written to the log.
            Log.e(TAG, "fromJson(" + type.getSimpleName() + ") failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Parses a copy of a model that was stored as JSON (for example in a saved state bundle).
     */
    public static <T> T cloud(Class<T> type, String json) {
        // Delegates unchanged, so it has the same null-on-blank and null-on-failure rules as
        // fromJson.
        return fromJson(type, json);
    }

    // ---- preferences and bundles ----

    public static void putString(SharedPreferences preferences, String key, String value) {
        // apply queues the write without blocking the calling thread.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Sets key to value; a null value removes the key.
     */
    public static void clearValue(SharedPreferences preferences, String key, String value) {
        // For example, a null value removes "k", while "v" stores "k" = "v".
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    public static Bundle bundleOf(String key, String value) {
        // A new Bundle is built on each call and holds only this one entry.
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String getString(AppContext appContext, int resId) {
        // Resolves through the Context that AppContext wraps, so it matches resolveString for the
        // same id.
        return appContext.getContext().getString(resId);
    }

    public static String resolveString(Context context, int resId) {
        return context.getString(resId);
    }

    // ---- configuration options ----

    public static void addOption(int value, int labelResId, boolean selected, ArrayList<IriOption> options) {
        // The options list must not be null; the new option is added at its end.
        options.add(new IriOption(value, labelResId, selected));
    }

    /**
     * Stores options as the list of setting and hands back a new, empty list for the next setting.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ArrayList ensureOptionList(Map registry, Object setting, ArrayList options) {
        // The registry keeps a reference to the caller's list, not a copy. The returned empty list
        // must be used for the next setting; for example, after (map, A, list1), map holds A to
        // list1.
        registry.put(setting, options);
        return new ArrayList();
    }

    // ---- strings ----

    public static String concat(String first, String second) {
        // String concatenation turns null into "null", so concat("a", null) gives "anull".
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    /**
     * The int is written in decimal, so ("id=", 7) gives "id=7".
     */
    public static String concat(String text, int number) {
        return text + number;
    }

    /**
     * The builder is changed in place and the whole accumulated text is returned, not only the two
     * new parts.
     */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatFour(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    public static String concatWithInt(String text, int number) {
        return text + number;
    }

    public static String concatNumber(String text, int number) {
        return text + number;
    }

    public static String format(String text, int number) {
        return text + number;
    }

    public static String formatError(String text, int errorCode) {
        // For example, ("fail", 3) gives "fail errorCode: 3".
        return text + " errorCode: " + errorCode;
    }

    public static String formatIndex(String text, int index) {
        return text + index;
    }

    public static String buildKey(String prefix, int code) {
        return prefix + code;
    }

    public static String buildPath(String prefix, int id) {
        return prefix + id;
    }

    public static String buildBoundary(String prefix, long timestamp) {
        // The long is written in decimal with no separator between prefix and number.
        return prefix + timestamp;
    }

    /**
     * "?" followed by the number, for a value whose name is unknown.
     */
    public static String orDefault(String placeholder, int value) {
        // For example, ("?", 12) gives "?12".
        return placeholder + value;
    }

    public static String join(String first, String separator, String second) {
        // For example, ("a", ", ", "b") gives "a, b".
        return first + separator + second;
    }

    public static String appendParam(String url, String param) {
        return url + param;
    }

    public static String appendAndBuild(StringBuilder builder, String value, String suffix) {
        // This and the similar builder helpers below all append two values and return the
        // builder's full text.
        return builder.append(value).append(suffix).toString();
    }

    public static String appendField(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendPair(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendText(StringBuilder builder, String text, String suffix) {
        return builder.append(text).append(suffix).toString();
    }

    public static String buildMessage(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String completePath(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * Appends value and separator to a list under construction: "a, b, ".
     */
    public static String joinNames(StringBuilder builder, String value, String separator) {
        // For example, a builder holding "a, " with ("b", ", ") returns "a, b, "; the trailing
        // separator stays.
        return builder.append(value).append(separator).toString();
    }

    public static StringBuilder newBuilder(String text) {
        // new StringBuilder(null) would throw NullPointerException, so null is replaced by an
        // empty start.
        return new StringBuilder(text == null ? "" : text);
    }

    public static StringBuilder builderOf(String text) {
        // Same as newBuilder, null input included.
        return newBuilder(text);
    }

    public static StringBuilder toBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder toStringBuilder(String text) {
        return newBuilder(text);
    }

    // ---- logging ----

    public static void log(Object message) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String message, String value, String tag) {
        // The tag comes last here, unlike in Log.d itself.
        Log.d(tag, message + value);
    }

    public static void log(StringBuilder builder, String value) {
        // Logging also leaves the appended value in the caller's builder.
        Log.d(TAG, builder.append(value).toString());
    }

    public static void log(StringBuilder builder, String value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static void logDebug(StringBuilder builder, String value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static void appendAndLog(StringBuilder builder, String value) {
        Log.d(TAG, builder.append(value).toString());
    }

    public static void appendAndLog(StringBuilder builder, String value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static void logAppend(StringBuilder builder, String value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static void logAppended(StringBuilder builder, String value) {
        Log.d(TAG, builder.append(value).toString());
    }

    public static void logAppended(StringBuilder builder, String value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static void logAppendedWithTag(StringBuilder builder, String value, String tag) {
        // Logs at verbose level; the other builder log helpers here use debug level.
        Log.v(tag, builder.append(value).toString());
    }

    public static void logParsedResponse(StringBuilder builder, Object value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static void logWithTag(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logWithTag(StringBuilder builder, String value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static void logWithValue(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logWithPrefix(StringBuilder builder, String value) {
        Log.d(TAG, builder.append(value).toString());
    }

    public static void logWithBuilder(StringBuilder builder, String value) {
        Log.d(TAG, builder.append(value).toString());
    }

    public static void logMessage(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logMessage(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logMessage(StringBuilder builder, String value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static void logCombined(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logConcat(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logConcatenated(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    public static void concatAndLog(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logScreen(String message, String screenName, String tag) {
        // Logs at info level, with the screen name appended to the message.
        Log.i(tag, message + screenName);
    }

    public static void logKeyValue(String key, String value, String tag) {
        Log.d(tag, key + value);
    }

    public static void debugPair(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    public static void debugBuilder(StringBuilder builder, Object value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static void logError(StringBuilder builder, String value, String tag) {
        // Logs at error level; the builder keeps the appended value.
        Log.e(tag, builder.append(value).toString());
    }

    public static void logFailure(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logJsonError(JSONException error, StringBuilder builder, JSONException cause) {
        // The text comes from error, but the stack trace that Log attaches is the one from cause.
        Log.e(TAG, builder.append(error.getMessage()).toString(), cause);
    }

    // ---- checks ----

    /**
     * Throws NullPointerException when value is null.
     */
    public static void checkNotNull(Object value) {
        if (value == null) {
            // The message is fixed and does not name the value that failed the check.
            throw new NullPointerException("value is null");
        }
    }

    /**
     * A result that holds a failure (a Throwable) is thrown; any other value passes.
     */
    public static void checkResult(Object result) {
        // Runtime exceptions and errors are thrown as they are, so callers see the original type.
        if (result instanceof RuntimeException) {
            throw (RuntimeException) result;
        }
        if (result instanceof Error) {
            throw (Error) result;
        }
        if (result instanceof Throwable) {
            // Any other Throwable, such as an IOException, is checked and cannot be thrown here
            // undeclared, so it is wrapped as the cause of an IllegalStateException. A null or any
            // non-Throwable result returns normally.
            throw new IllegalStateException((Throwable) result);
        }
    }

    public static void validate(Object result) {
        // validate, check, checkItem and checkEvent all delegate to checkResult with the same
        // rules.
        checkResult(result);
    }

    public static void check(Object item) {
        checkResult(item);
    }

    public static void checkItem(Object item) {
        checkResult(item);
    }

    public static void checkEvent(Object event) {
        checkResult(event);
    }

    /**
     * For a path that is not supported: always throws.
     */
    public static void fail(Object owner) {
        // The owner is turned into text by concatenation, so a null owner gives "Not supported:
        // null".
        throw new UnsupportedOperationException("Not supported: " + owner);
    }
}
