/*
 * Static helpers that build text with StringBuilder and pass it to AppLogger, Logger2 or
 * NetworkLog, plus a few small view, preference and argument-check utilities. Most builder-taking
 * methods change the caller's StringBuilder in place and then read its whole content, so text the
 * caller appended earlier is included. The concat and newBuilder methods start a fresh builder
 * from their first argument instead.
 */
package app.deviceflow;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.AppLogger;
import tellaro.HiddenSettingsAdapter;

import ch.qos.logback.classic.db.names.ColumnName;
import ch.qos.logback.classic.db.names.DBNameResolver;

import com.google.android.gms.internal.clearcut.n0_2;
import com.google.android.gms.internal.measurement.c5_2;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.restclient.base.NetworkLog;

import java.io.Serializable;

import logging.Logger2;

import org.json.JSONException;

public abstract class LogUtils {

    /**
     * The message of error goes into the text, while cause is the throwable handed to
     * NetworkLog.logError; the two can be different exceptions. The builder keeps the appended
     * message afterwards.
     */
    public static void logJsonErrorToRestClient(JSONException error, StringBuilder builder, JSONException cause) {
        builder.append(error.getMessage());
        NetworkLog.logError(builder.toString(), cause);
    }

    public static void appendAndLogDebug(StringBuilder builder, String text) {
        builder.append(text);
        AppLogger.debug(builder.toString());
    }

    /**
     * Same shape as logJsonErrorToRestClient, but the text and cause go to Logger2.error instead
     * of NetworkLog.
     */
    public static void logJsonError(JSONException error, StringBuilder builder, JSONException cause) {
        builder.append(error.getMessage());
        Logger2.error(builder.toString(), cause);
    }

    /**
     * Plain int addition, so a sum past Integer.MAX_VALUE wraps to a negative value.
     */
    public static int sumFourInts(int first, int second, int third, int fourth) {
        return first + second + third + fourth;
    }

    /**
     * viewGroup only supplies the context for the inflater; root is the parent used for layout
     * params and attaching, and it may be a different group.
     */
    public static View inflateLayout(ViewGroup viewGroup, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    /**
     * Stores value under key and returns result, not value: (5, map, 7L, 9) puts 7 -> 5 and
     * returns 9 boxed.
     */
    public static Long putAndReturnLong(long value, com.localytics.androidx.g_2 map, Long key, long result) {
        map.put(key, value);
        return result;
    }

    /**
     * Appends a space, then the view, adapter, layout manager and context as text; an absent
     * adapter or layout manager appears as "null".
     */
    public static String buildExceptionLabel(RecyclerView view, StringBuilder builder) {
        builder.append(" ").append(view).append(", adapter:").append(view.getAdapter())
                .append(", layout:").append(view.getLayoutManager()).append(", context:").append(view.getContext());
        return builder.toString();
    }

    /**
     * The concat helpers start from new StringBuilder(first argument), which throws
     * NullPointerException for a null first String; null later arguments are appended as "null".
     */
    public static String concatWithInt(String prefix, int number, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix).toString();
    }

    public static String concatWithTwoInts(String prefix, int first, String middle, int second) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).toString();
    }

    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concatTwo(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static String concatThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    public static String concatFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
    }

    /**
     * Appends to the caller's builder and returns its full text, earlier content included; the
     * builder stays modified.
     */
    public static String appendLongAndString(StringBuilder builder, long value, String text) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    public static String appendStringAndChar(StringBuilder builder, String text, char ch) {
        builder.append(text);
        builder.append(ch);
        return builder.toString();
    }

    public static String appendBooleanAndChar(StringBuilder builder, boolean flag, char ch) {
        builder.append(flag);
        builder.append(ch);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending, as onError2 in the
     * presenter does before logging.
     */
    public static StringBuilder newBuilderWithInt(String prefix, int number, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    public static StringBuilder newBuilderThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static StringBuilder newBuilderFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * The value is written through the shared preference singleton before the adapter is told its
     * data changed.
     */
    public static void storeAndRefresh(int value, String key, HiddenSettingsAdapter adapter) {
        SharedPrefManager.getInstance().putInt2(value, key);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns only for null; any non-null argument throws ClassCastException. requireNullClearcut,
     * requireNullMeasurement and requireNullSerializable keep the same rule.
     */
    public static void requireNullParcelable(Parcelable parcelable) {
        if (parcelable != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Appends the column name from resolver, then text; nothing is returned, so the result is read
     * from builder.
     */
    public static void appendColumnName(DBNameResolver resolver, ColumnName name, StringBuilder builder, String text) {
        builder.append(resolver.getColumnName(name));
        builder.append(text);
    }

    public static void requireNullClearcut(n0_2 clearcut) {
        if (clearcut != null) {
            throw new ClassCastException();
        }
    }

    public static void requireNullMeasurement(c5_2 measurement) {
        if (measurement != null) {
            throw new ClassCastException();
        }
    }

    public static void requireNullSerializable(Serializable serializable) {
        if (serializable != null) {
            throw new ClassCastException();
        }
    }

    /**
     * logError and logException below both delegate here, so all three produce the same output.
     */
    public static void logExceptionWithStack(Exception error, StringBuilder builder, Exception cause) {
        builder.append(error.getMessage());
        Logger2.error(builder.toString(), cause);
    }

    public static void logError(Exception error, StringBuilder builder, Exception cause) {
        logExceptionWithStack(error, builder, cause);
    }

    public static void logException(Exception error, StringBuilder builder, Exception cause) {
        logExceptionWithStack(error, builder, cause);
    }

    /**
     * Throws for every argument, null included.
     */
    public static void throwClassCast(Object ignored) {
        throw new ClassCastException();
    }

    /**
     * suffix is used only as the log tag, not appended: ("n=", 3, "T") logs "n=3" under tag "T".
     */
    public static void logWithNumber(String prefix, int number, String suffix) {
        AppLogger.logWithTag(suffix, new StringBuilder(prefix).append(number).toString());
    }

    /**
     * tag is the log tag, not part of the text: ("id ", "42", "TAG") logs "id 42" under the tag "TAG".
     */
    public static void logWithValue(String prefix, String value, String tag) {
        AppLogger.logWithTag(tag, new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Appends text to builder and logs the whole builder under tag.
     */
    public static void appendAndLog(StringBuilder builder, String text, String tag) {
        builder.append(text);
        AppLogger.logWithTag(tag, builder.toString());
    }

    /**
     * Verbose-level counterpart of appendAndLogDebug.
     */
    public static void appendAndLogVerbose(StringBuilder builder, String text) {
        builder.append(text);
        AppLogger.verbose(builder.toString());
    }
}
