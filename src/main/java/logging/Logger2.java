package logging;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Process;
import android.util.Log;
import android.view.View;

import app.auth.AppLogger;
import app.context.AppContext;
import app.lyric.compat.ArrayIterator;
import app.lyric.compat.ResponseIterator;
import app.model.TextResPair;
import iteration.ArrayCursor;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The app's log: every message goes to the app logger once the logger setup thread has set
 * {@link #logger} (console and log file), and to logcat before that. Besides the log calls it
 * hands out the application context and its resources, and holds small file, asset and
 * coroutine helpers that the callers share.
 */
public class Logger2 {

    private static final String DEFAULT_TAG = "Lyric";

    /** The app logger, set by the logger setup threads; null until then. */
    public static AppLogger logger;

    /** The CAM16 reference white (D65), as XYZ with Y = 100. */
    public static final float[] whitePoint = {95.047F, 100.0F, 108.883F};

    /** The CAM16 matrix from XYZ to the cone responses used for chromatic adaptation. */
    public static final float[][] adaptationMatrix = {
            {0.401288F, 0.650173F, -0.051461F},
            {-0.250268F, 1.204414F, 0.045854F},
            {-0.002079F, 0.048952F, 0.953127F}};

    protected Logger2() {
    }

    // ---- the one writer behind every log call

    private static void write(int priority, String tag, String message, Throwable throwable) {
        String text = String.valueOf(message);
        String logTag = tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
        AppLogger target = logger;
        if (target != null) {
            String line = logTag.equals(DEFAULT_TAG) ? text : logTag + ": " + text;
            switch (priority) {
                case Log.ERROR:
                    target.logError(line, throwable);
                    return;
                case Log.WARN:
                    target.logWarning(throwable == null ? line : line + "\n" + Log.getStackTraceString(throwable));
                    return;
                case Log.INFO:
                    target.logInfo(line);
                    return;
                default:
                    target.logDebug(line);
                    return;
            }
        }
        if (throwable != null) {
            text = text + "\n" + Log.getStackTraceString(throwable);
        }
        Log.println(priority, logTag, text);
    }

    /** Writes out what the app logger still holds of the log (its file, synced to storage). */
    public static void flush(Context context) {
        AppLogger target = logger;
        if (target != null) {
            target.flush(context);
        }
    }

    private static String describe(Throwable throwable) {
        return throwable == null ? "null" : String.valueOf(throwable.getMessage());
    }

    // ---- verbose

    public static void verbose(String message) {
        write(Log.VERBOSE, null, message, null);
    }

    public static void verbose(String tag, String message) {
        write(Log.VERBOSE, tag, message, null);
    }

    public static void forVerbose(String message) {
        write(Log.VERBOSE, null, message, null);
    }

    public static void v(String message) {
        write(Log.VERBOSE, null, message, null);
    }

    public static void v(String tag, String message) {
        write(Log.VERBOSE, tag, message, null);
    }

    public static void logVerbose(String message) {
        write(Log.VERBOSE, null, message, null);
    }

    public static void trace(String message) {
        write(Log.VERBOSE, null, message, null);
    }

    public static void trace(String tag, String message) {
        write(Log.VERBOSE, tag, message, null);
    }

    public static void logTrace(String message) {
        write(Log.VERBOSE, null, message, null);
    }

    public static void traceMethod(String method) {
        write(Log.VERBOSE, null, method + "()", null);
    }

    public static void logMethod(String method) {
        write(Log.VERBOSE, null, method + "()", null);
    }

    public static void enter(String method) {
        write(Log.VERBOSE, null, "-> " + method, null);
    }

    // ---- debug

    public static void debug(String message) {
        write(Log.DEBUG, null, message, null);
    }

    public static void debug(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void d(String message) {
        write(Log.DEBUG, null, message, null);
    }

    public static void d(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void logDebug(String message) {
        write(Log.DEBUG, null, message, null);
    }

    public static void logDebug(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void debugWithTag(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void debugTagged(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void logTaggedDebug(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void printDebug(String message) {
        write(Log.DEBUG, null, message, null);
    }

    public static void debugMessage(String message) {
        write(Log.DEBUG, null, message, null);
    }

    public static void logDetail(String message) {
        write(Log.DEBUG, null, message, null);
    }

    public static void logValue(String value) {
        write(Log.DEBUG, null, value, null);
    }

    public static void logValue(String name, String value) {
        write(Log.DEBUG, null, name + " = " + value, null);
    }

    public static void logState(String state) {
        write(Log.DEBUG, null, "state: " + state, null);
    }

    // ---- info

    public static void info(String message) {
        write(Log.INFO, null, message, null);
    }

    public static void info(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void i(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void i(String message) {
        write(Log.INFO, null, message, null);
    }

    /** Logs the message so that it stands out in the log. */
    public static void highlight(String tag, String message) {
        write(Log.INFO, tag, "*** " + message + " ***", null);
    }

    public static void logInfo(String message) {
        write(Log.INFO, null, message, null);
    }

    public static void logInfo(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void infoTagged(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void logInfoUI(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void printInfo(String message) {
        write(Log.INFO, null, message, null);
    }

    public static void infoMessage(String message) {
        write(Log.INFO, null, message, null);
    }

    public static void log(String message) {
        write(Log.INFO, null, message, null);
    }

    public static void log(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void mLog(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void write(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void print(String message) {
        write(Log.INFO, null, message, null);
    }

    public static void printTagged(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void easyLog(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    /** Writes the message as it is, as one line of the log. */
    public static void logRaw(String message) {
        write(Log.INFO, null, message, null);
    }

    public static void logMessage(String message) {
        write(Log.INFO, null, message, null);
    }

    public static void logMessage(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void logTagged(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void logWithTag(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void logSection(String section, String message) {
        write(Log.INFO, section, message, null);
    }

    public static void logEvent(String event) {
        write(Log.INFO, null, event, null);
    }

    public static void logEvent(String tag, String event) {
        write(Log.INFO, tag, event, null);
    }

    public static void event(String tag, String event) {
        write(Log.INFO, tag, event, null);
    }

    public static void logAction(String tag, String action) {
        write(Log.INFO, tag, action, null);
    }

    public static void logStep(String step) {
        write(Log.INFO, null, step, null);
    }

    public static void logStep(String tag, String step) {
        write(Log.INFO, tag, step, null);
    }

    public static void step(String tag, String step) {
        write(Log.INFO, tag, step, null);
    }

    public static void logFlow(String flow, String message) {
        write(Log.INFO, flow, message, null);
    }

    public static void flow(String flow, String message) {
        write(Log.INFO, flow, message, null);
    }

    /** Logs an action the user took on a device card. */
    public static void logDeviceAction(Object device, String action) {
        write(Log.INFO, null, "Device action " + action + ": " + device, null);
    }

    /** Logs the Wi-Fi network (SSID) that the setup flow works with. */
    public static void logSsid(String ssid) {
        write(Log.INFO, null, "SSID: " + ssid, null);
    }

    public static void recordSsid(String ssid) {
        write(Log.INFO, null, "SSID: " + ssid, null);
    }

    // ---- warning

    public static void warn(String message) {
        write(Log.WARN, null, message, null);
    }

    public static void warn(String tag, String message) {
        write(Log.WARN, tag, message, null);
    }

    public static void w(String tag, String message) {
        write(Log.WARN, tag, message, null);
    }

    public static void warning(String message) {
        write(Log.WARN, null, message, null);
    }

    public static void warning(String tag, String message) {
        write(Log.WARN, tag, message, null);
    }

    public static void logWarning(String message) {
        write(Log.WARN, null, message, null);
    }

    public static void logWarning(String tag, String message) {
        write(Log.WARN, tag, message, null);
    }

    public static void warnWithTag(String tag, String message) {
        write(Log.WARN, tag, message, null);
    }

    public static void warnTagged(String tag, String message) {
        write(Log.WARN, tag, message, null);
    }

    public static void warnMessage(String message) {
        write(Log.WARN, null, message, null);
    }

    public static void warnWithException(String message, Throwable throwable) {
        write(Log.WARN, null, message, throwable);
    }

    // ---- error

    public static void error(String message) {
        write(Log.ERROR, null, message, null);
    }

    public static void error(String tag, String message) {
        write(Log.ERROR, tag, message, null);
    }

    public static void error(String message, Throwable throwable) {
        write(Log.ERROR, null, message, throwable);
    }

    public static void error(String tag, String message, Throwable throwable) {
        write(Log.ERROR, tag, message, throwable);
    }

    public static void error(Throwable throwable) {
        write(Log.ERROR, null, describe(throwable), throwable);
    }

    public static void e(String message) {
        write(Log.ERROR, null, message, null);
    }

    public static void e(String tag, String message) {
        write(Log.ERROR, tag, message, null);
    }

    public static void e(String tag, String message, Throwable throwable) {
        write(Log.ERROR, tag, message, throwable);
    }

    public static void logError(String message) {
        write(Log.ERROR, null, message, null);
    }

    public static void logError(String tag, String message) {
        write(Log.ERROR, tag, message, null);
    }

    public static void logError(String message, Throwable throwable) {
        write(Log.ERROR, null, message, throwable);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        write(Log.ERROR, tag, message, throwable);
    }

    public static void logError(Throwable throwable) {
        write(Log.ERROR, null, describe(throwable), throwable);
    }

    public static void forError(String tag, String message) {
        write(Log.ERROR, tag, message, null);
    }

    public static void forErrorException(String tag, String message, Throwable throwable) {
        write(Log.ERROR, tag, message, throwable);
    }

    public static void logErrorMsg(String tag, String message) {
        write(Log.ERROR, tag, message, null);
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        write(Log.ERROR, tag, message, throwable);
    }

    public static void logTaggedError(String tag, String message) {
        write(Log.ERROR, tag, message, null);
    }

    public static void logTaggedError(String tag, String message, Throwable throwable) {
        write(Log.ERROR, tag, message, throwable);
    }

    public static void errorWithTag(String tag, String message) {
        write(Log.ERROR, tag, message, null);
    }

    public static void errorWithTag(String tag, String message, Throwable throwable) {
        write(Log.ERROR, tag, message, throwable);
    }

    public static void errorWithCause(String tag, String message, Throwable cause) {
        write(Log.ERROR, tag, message, cause);
    }

    public static void errorMessage(String message) {
        write(Log.ERROR, null, message, null);
    }

    public static void printError(String message) {
        write(Log.ERROR, null, message, null);
    }

    public static void logFailure(String message) {
        write(Log.ERROR, null, message, null);
    }

    public static void logFailure(String message, Throwable throwable) {
        write(Log.ERROR, null, message, throwable);
    }

    public static void exception(Throwable throwable) {
        write(Log.ERROR, null, describe(throwable), throwable);
    }

    public static void exception(String tag, String message, Throwable throwable) {
        write(Log.ERROR, tag, message, throwable);
    }

    public static void logException(Throwable throwable) {
        write(Log.ERROR, null, describe(throwable), throwable);
    }

    public static void logException(String message, Throwable throwable) {
        write(Log.ERROR, null, message, throwable);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        write(Log.ERROR, tag, message, throwable);
    }

    public static void logThrowable(Throwable throwable) {
        write(Log.ERROR, null, describe(throwable), throwable);
    }

    // ---- the application context and its resources

    /** The application context; throws while the application has not set it. */
    public static Context getAppContext() {
        return AppContext.instance.getContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Context appContext() {
        return getAppContext();
    }

    public static Context context() {
        return getAppContext();
    }

    public static Context getInstance() {
        return getAppContext();
    }

    public static Resources getAppResources() {
        return getAppContext().getResources();
    }

    public static Resources getResources() {
        return getAppResources();
    }

    public static Resources getResource() {
        return getAppResources();
    }

    public static Resources resources() {
        return getAppResources();
    }

    public static Resources appResources() {
        return getAppResources();
    }

    public static Resources getStringResources() {
        return getAppResources();
    }

    /** The app's resources in English, whatever the device's language (for logs and analytics). */
    public static Resources englishResources() {
        Context context = getAppContext();
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.ENGLISH);
        return context.createConfigurationContext(configuration).getResources();
    }

    /** The device language as a BCP 47 tag, such as "en-US". */
    public static String getLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }

    /** The country of the locale (ISO 3166 code), the device's when locale is null. */
    public static String getCountryCode(Locale locale) {
        return (locale == null ? Locale.getDefault() : locale).getCountry();
    }

    /** True when the device is protected by a PIN, pattern or password. */
    public static boolean isDeviceSecured(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isDeviceSecure();
    }

    public static boolean isDeviceSecured() {
        return isDeviceSecured(getAppContext());
    }

    public static boolean isDeviceSecure(Context context) {
        return isDeviceSecured(context);
    }

    /**
     * Whether the security app is on for this user: the flag kept in the app's shared settings
     * (PreferenceManager2.setSecurityAppEnabled writes it), off until set.
     */
    public static boolean isSecurityAppEnabled() {
        return getAppContext().getSharedPreferences("com.honeywell.acs.foundation.domain.storage.refractorpref",
                Context.MODE_PRIVATE).getBoolean("PreferenceManager.securityAppEnabled", false);
    }

    /** The App Center store (its sessions and the like), in the app's private preferences. */
    public static SharedPreferences preferences() {
        return getAppContext().getSharedPreferences("AppCenter", Context.MODE_PRIVATE);
    }

    // ---- coach marks on screen

    /** Where a coach mark points at the view: the centre of the view on the screen. */
    public static TextResPair targetFor(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new TextResPair(location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2);
    }

    // ---- coach marks (each CoachMarkType is shown once; the flag is kept in the app's preferences)

    private static SharedPreferences coachMarks() {
        return getAppContext().getSharedPreferences("coach_marks", Context.MODE_PRIVATE);
    }

    /** True once the coach mark of type has been shown (or recorded as not to show). */
    public static boolean isCoachMarkShown(Enum<?> type) {
        return coachMarks().getBoolean(type.name(), false);
    }

    public static boolean isRecorded(Enum<?> type) {
        return isCoachMarkShown(type);
    }

    public static boolean isEnabled(Enum<?> type) {
        return isCoachMarkShown(type);
    }

    /** Records that the coach mark of type has been shown, so it is not shown again. */
    public static void markSeen(Enum<?> type) {
        coachMarks().edit().putBoolean(type.name(), true).apply();
    }

    public static void record(Enum<?> type) {
        markSeen(type);
    }

    public static void markDismissed(Enum<?> type) {
        markSeen(type);
    }

    // ---- time

    /**
     * True when at least amount hours (inHours), days (inDays) or else minutes have passed since
     * sinceMillis.
     */
    public static boolean isIntervalElapsed(int amount, long sinceMillis, boolean inHours, boolean inDays) {
        TimeUnit unit = inHours ? TimeUnit.HOURS : inDays ? TimeUnit.DAYS : TimeUnit.MINUTES;
        return System.currentTimeMillis() - sinceMillis >= unit.toMillis(amount);
    }

    public static boolean hasTimeElapsed(int amount, long sinceMillis, boolean inHours, boolean inDays) {
        return isIntervalElapsed(amount, sinceMillis, inHours, inDays);
    }

    // ---- assets, files and bytes

    /** The asset's text (UTF-8), or null when it cannot be read. */
    public static String readAssetFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            error(DEFAULT_TAG, "Unable to read asset " + fileName, e);
            return null;
        }
    }

    public static String readAsset(Context context, String fileName) {
        return readAssetFile(context, fileName);
    }

    public static String readAssetAsString(Context context, String fileName) {
        return readAssetFile(context, fileName);
    }

    public static String readFile(Context context, String fileName) {
        return readAssetFile(context, fileName);
    }

    /**
     * Reads an unsigned integer of length bytes (at most 4) at offset, least significant byte first
     * when littleEndian.
     */
    public static int readInt(byte[] bytes, int offset, int length, boolean littleEndian) {
        int step = 1;
        if (littleEndian) {
            offset += length - 1;
            step = -1;
        }
        int value = 0;
        while (length-- > 0) {
            value = (value << 8) | (bytes[offset] & 0xFF);
            offset += step;
        }
        return value;
    }

    /** A new empty file in the cache folder for a font to be copied to, or null. */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // this name cannot be made: try the next one
            }
        }
        return null;
    }

    /** Copies the stream to the file; false when it fails. */
    public static boolean copyToFile(InputStream in, File file) {
        try (OutputStream out = new FileOutputStream(file, false)) {
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            error(DEFAULT_TAG, "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        }
    }

    /** Copies the raw resource to the file; false when it fails. */
    public static boolean copyResourceToFile(File file, Resources resources, int resourceId) {
        InputStream in = null;
        try {
            in = resources.openRawResource(resourceId);
            return copyToFile(in, file);
        } finally {
            closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do: the stream is done with
            }
        }
    }

    // ---- collections

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** An immutable list of the one item. */
    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }

    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return listOf(items);
    }

    /** Walks the items of the array in order. */
    public static ArrayIterator iteratorOf(Object[] items) {
        return new ArrayIterator(items);
    }

    public static ResponseIterator asIterator(Object[] items) {
        return new ResponseIterator(items);
    }

    public static ArrayCursor arrayIterator(Object[] items) {
        return new ArrayCursor(items);
    }

    /** The model as the one entry of a list, the form the email invitation requests send. */
    public static List<Object> wrapForJson(Object model) {
        return Collections.singletonList(model);
    }

    // ---- colour appearance

    /** The background luminance Y of a mid-grey background (L* = 50). */
    public static float backgroundY() {
        double fy = (50.0 + 16.0) / 116.0;
        double e = 216.0 / 24389.0;
        double kappa = 24389.0 / 27.0;
        double cube = fy * fy * fy;
        return (float) (100.0 * (cube > e ? cube : (116.0 * fy - 16.0) / kappa));
    }

    // ---- coroutines

    /** Starts block in scope; a null context or start takes the default. mask is unused. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                             Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int mask) {
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context,
                start == null ? CoroutineStart.DEFAULT : start, block);
    }

    /** Runs block in context and resumes completion with its result. */
    public static <T> Object withContext(Continuation<? super T> completion, CoroutineContext context,
                                         Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block) {
        return BuildersKt.withContext(context, block, completion);
    }
}
