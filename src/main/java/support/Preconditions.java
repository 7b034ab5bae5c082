/*
 * Provides static helpers used across the app: null, emptiness and thread checks that throw with a
 * fixed message, many of them aliases that delegate to one core method; throwable handling;
 * keyboard, title, snackbar and accessibility helpers; percent, label and setpoint formatting;
 * sensor setup screen models; and lookups in the hero-feature request kept in the static
 * heroFeatureRequest field, which must be assigned before those lookups find anything. The
 * abstract instance side is a font retrieval callback: failures are posted to the main looper
 * through the shared MAIN handler, while a loaded typeface is handed on at once on the calling
 * thread.
 */
package support;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiyUiModel;
import com.honeywell.granite.framework.utils.Temperature;

import app.card.SortableCard;
import app.context.AppContext;
import app.devicesetup2.PromptState;
import app.devicesetup2.SetupFeature;
import app.diy4.DiyStepProperties;
import app.model.util.FlaggedString;
import app.priority.PriorityLeverSelection;
import app.priority.RoomSetting;
import app.runtime.OccupancyMode;
import app.setup5.CoSmokeDetectorSetupStep;
import app.setup5.DetectorSetupStep;
import app.setup5.IndoorMountStep;
import app.setup5.KeyFobSetupStep;
import app.setup5.MotionSensorMountStep;
import app.setup5.OutdoorSensorStep;
import app.setup5.SensorSetupStep;
import app.setup5.SmokeDetectorSetupStep;
import cards.CardHandler;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import coroutine.context.AbstractKey;
import coroutine.context.ContextElement;
import coroutine.context.ContextKey;
import coroutine.context.CoroutineContext;
import coroutine.context.EmptyCoroutineContext;
import device.switchmap.SensorEnrollPage;
import feature.model.FeaturesList;
import feature.model.HeroFeatureModel;
import feature.model.HeroFeatureRequest;
import sensor.SensorType;
import thermostat.ThermostatDevice;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null and state checks shared by the app, the small screen helpers that go with them (keyboard,
 * title, accessibility announcements), and the font retrieval callback that TextAppearance hands
 * to the font loader: a subclass gets the typeface or the failure reason on the main thread.
 */
public abstract class Preconditions {

    /**
     * Log tag used by closeQuietly when a close failure has no cause throwable to attach to.
     */
    private static final String TAG = "Preconditions";

    /** Wire terminals of the wire-configuration step, by label, in the order they were added. */
    public static Map<String, FlaggedString> wireStatuses;

    /** The text encoder that the logger setup installs; null until the loggers are set up. */
    public static Object textEncoder;

    /** The hero-feature request that the current device's feature flow works on. */
    public static HeroFeatureRequest heroFeatureRequest;
    public static HeroFeatureModel heroFeatures;
    public static FeaturesList featuresList;
    public static String cachedDeviceId;
    public static Object cachedFlowState;

    /**
     * Built at class load on the main looper, so notifyFailure can be called from any thread and
     * still deliver on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    // ---- font retrieval callback ----

    public abstract void onFontRetrieved(Typeface typeface);

    /**
     * Reached only through handleResult, so a failure reported through notifyFailure arrives here
     * on the main thread, one message later.
     */
    public abstract void onFontRetrievalFailed(int reason);

    /** Reports a failed retrieval on the main thread. */
    public final void notifyFailure(final int reason) {
        // Posting rather than calling handleResult directly moves delivery onto the main thread;
        // the reason is captured as a final parameter for the Runnable.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handleResult(reason);
            }
        });
    }

    public final void handleResult(int reason) {
        onFontRetrievalFailed(reason);
    }

    /**
     * Unlike notifyFailure, this calls onFontRetrieved on whatever thread invoked it, with no hop
     * to the main looper.
     */
    public final void onTypefaceLoaded(Typeface typeface) {
        onFontRetrieved(typeface);
    }

    // ---- null checks ----

    public static <T> T checkNotNull(T value) {
        // A bare NullPointerException with no message; the two-argument form is the one to use
        // when the stack trace alone would not show which value was missing.
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T checkNotNull(T value, Object message) {
        if (value == null) {
            // String.valueOf turns a null message into the text "null" instead of failing while
            // the exception is built.
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            // For name "device" the message reads "Parameter device must not be null";
            // checkParameterNotNull, checkParameterIsNotNull, requireNonNullParameter and o all
            // delegate here, so they share this text.
            throw new NullPointerException("Parameter " + name + " must not be null");
        }
    }

    public static void checkParameterNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void requireNonNullParameter(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    /**
     * Same check and message as checkNotNullParameter.
     */
    public static void o(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            // The expression text comes first, so "binding.title" yields "binding.title must not
            // be null"; the expression-check aliases below and requireNonNullValue with an
            // expression all produce this same message.
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullExpression(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValueNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullWithMessage(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullWithLabel(Object value, String label) {
        checkNotNullExpressionValue(value, label);
    }

    public static <T> T requireNonNull(T value, String name) {
        // Appends " is null" to the name, so requireNonNull(null, "device") throws a
        // NullPointerException reading "device is null"; a non-null value comes back unchanged for
        // chaining.
        return checkNotNull(value, name + " is null");
    }

    public static <T> T requireNonNullValue(T value) {
        return checkNotNull(value);
    }

    public static <T> T requireNonNullValue(T value, String expression) {
        // Checks through the expression form, then hands the same reference back so the call can
        // sit inside an assignment.
        checkNotNullExpressionValue(value, expression);
        return value;
    }

    /** Throws when the value is null or, for text and collections, empty. */
    public static <T> T checkNotEmpty(T value) {
        return checkNotEmpty(value, "value must not be empty");
    }

    public static <T> T checkNotEmpty(T value, Object message) {
        // Null fails here too, with IllegalArgumentException rather than NullPointerException.
        // Only CharSequence and Collection are tested for emptiness: a Map, an array or any other
        // object passes once it is not null, and a string of spaces counts as not empty.
        if (value == null
                || (value instanceof CharSequence && ((CharSequence) value).length() == 0)
                || (value instanceof Collection && ((Collection<?>) value).isEmpty())) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void throwNotInitialized(String propertyName) {
        // Never returns normally; for property "binding" the IllegalStateException reads "lateinit
        // property binding has not been initialized", and the three throw-named aliases below
        // throw the same.
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void throwUninitialized(String propertyName) {
        throwNotInitialized(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        throwNotInitialized(propertyName);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throwNotInitialized(propertyName);
    }

    /** Lets the activity run only on the main thread. */
    public static void verify(Activity activity) {
        // The null check runs first, so a null activity fails with the message "activity" before
        // the thread test. A thread without a looper gets null from myLooper, which differs from
        // the main looper and so also throws.
        checkNotNull(activity, "activity");
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the UI thread");
        }
    }

    // ---- equality ----

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal and a null against a value is not; otherwise first's equals decides,
        // so an asymmetric equals can answer differently when the arguments are swapped.
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean equalsSafe(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean equalsNullSafe(Object first, Object second) {
        return areEqual(first, second);
    }

    // ---- throwables ----

    /** Rethrows the errors that no caller can recover from; others are left to the caller. */
    public static void throwIfFatal(Throwable throwable) {
        // VirtualMachineError covers out-of-memory and stack overflow; these three kinds are
        // rethrown as they are, and every other throwable returns normally for the caller to
        // handle.
        if (throwable instanceof VirtualMachineError) {
            throw (VirtualMachineError) throwable;
        }
        if (throwable instanceof ThreadDeath) {
            throw (ThreadDeath) throwable;
        }
        if (throwable instanceof LinkageError) {
            throw (LinkageError) throwable;
        }
    }

    public static void checkFatal(Throwable throwable) {
        throwIfFatal(throwable);
    }

    /** Throws the throwable unchecked: runtime exceptions and errors as they are, others wrapped. */
    public static RuntimeException propagate(Throwable throwable) {
        // Never returns normally; the RuntimeException return type lets callers write throw
        // propagate(t) so the compiler sees the branch end. A checked exception such as
        // IOException is wrapped as the cause of a new RuntimeException.
        if (throwable instanceof RuntimeException) {
            throw (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        throw new RuntimeException(throwable);
    }

    /** One error is thrown as it is; several are thrown together, the later ones suppressed. */
    public static void throwIfAny(List<? extends Throwable> errors) {
        // A null or empty list is a no-op.
        if (errors == null || errors.isEmpty()) {
            return;
        }
        if (errors.size() == 1) {
            // propagate always throws, so a lone error never reaches the combining code below and
            // keeps its own type.
            propagate(errors.get(0));
        }
        // With two errors the thrown RuntimeException reads "2 exceptions occurred" and carries
        // both, the first included, as suppressed exceptions in list order; neither becomes its
        // cause.
        RuntimeException all = new RuntimeException(errors.size() + " exceptions occurred");
        for (Throwable error : errors) {
            all.addSuppressed(error);
        }
        throw all;
    }

    /** A resumed result that is a failure is thrown. */
    public static void throwOnFailure(Object result) {
        // Anything that is not a Throwable counts as a success value and is ignored; a Throwable
        // goes through propagate, so a checked one comes out wrapped.
        if (result instanceof Throwable) {
            propagate((Throwable) result);
        }
    }

    public static void closeQuietly(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            // With a cause, the close failure is attached to it as suppressed so the original
            // error stays primary; without one, the failure is only logged as a warning and never
            // thrown. Catching Throwable means errors raised by close are swallowed too.
            if (cause != null) {
                cause.addSuppressed(closeError);
            } else {
                Log.w(TAG, "close failed", closeError);
            }
        }
    }

    // ---- coroutine context elements ----

    /** The element itself when its key is the key asked for, or a sub key of it. */
    public static ContextElement getElement(ContextElement element, ContextKey key) {
        // For an AbstractKey the match is by identity against the key itself or its topmostKey,
        // and the key's safeCast then decides; a result that is not a ContextElement gives null.
        if (key instanceof AbstractKey) {
            AbstractKey abstractKey = (AbstractKey) key;
            ContextKey own = element.getKey();
            if (own == abstractKey || abstractKey.topmostKey == own) {
                Object cast = abstractKey.safeCast.invoke(element);
                return cast instanceof ContextElement ? (ContextElement) cast : null;
            }
            return null;
        }
        // A plain key matches only the identical key object, not an equal one.
        return element.getKey() == key ? element : null;
    }

    public static CoroutineContext minusElementKey(ContextElement element, ContextKey key) {
        // A lone element minus its own key leaves the empty context; any other key leaves the
        // element unchanged as the whole context.
        return getElement(element, key) != null ? EmptyCoroutineContext.EMPTY : element;
    }

    // ---- logging ----

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    /**
     * Writes at info level, the same as info, not at debug.
     */
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static String formatMessage(String value, String prefix) {
        // The prefix goes first: formatMessage("42", "id=") gives "id=42", and a null value or
        // prefix is written as "null" by string concatenation.
        return prefix + value;
    }

    // ---- keyboard ----

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // Without a focused view there is no window token to hand over, so the window's decor view
        // stands in; with no window either, hideSoftKeyboard returns without doing anything.
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
        }
        hideSoftKeyboard(activity, focus);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        util.KeyboardUtils.showKeyboard(context, view);
    }

    public static void showSoftKeyboard(Context context, View view) {
        showKeyboard(context, view);
    }

    /** Gets the screen ready for a step that waits on the device: no keyboard over it. */
    public static void prepareActivity(FragmentActivity activity) {
        hideKeyboard(activity);
    }

    public static void clearBackStack(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // Popping after the activity's state is saved throws IllegalStateException, so the pop is
        // skipped then and the stack is left as it is. Popping inclusively to the first entry's id
        // empties the whole stack: with entries A, B and C, all three go.
        if (manager.getBackStackEntryCount() > 0 && !manager.isStateSaved()) {
            manager.popBackStackImmediate(manager.getBackStackEntryAt(0).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    // ---- titles and screens ----

    /** Shows the title in the activity's action bar, or as the window title without one. */
    public static void setTitle(Context context, CharSequence title) {
        // A non-activity context, such as the application context, has no title to set, so the
        // call does nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // An AppCompat activity's support action bar takes the title; a plain Activity, or an
        // AppCompat one without a bar, falls back to the window title.
        ActionBar actionBar = activity instanceof AppCompatActivity
                ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            activity.setTitle(title);
        }
    }

    public static void setActionBarTitle(Context context, CharSequence title) {
        setTitle(context, title);
    }

    public static void setActivityTitle(Context context, CharSequence title) {
        setTitle(context, title);
    }

    public static void setToolbarTitle(Context context, CharSequence title) {
        setTitle(context, title);
    }

    public static void setScreenTitle(Context context, CharSequence title) {
        setTitle(context, title);
    }

    public static void updateTitle(Context context, CharSequence title) {
        setTitle(context, title);
    }

    public static void applyTitle(Context context, CharSequence title) {
        setTitle(context, title);
    }

    public static void applyPageTitle(Context context, CharSequence title) {
        setTitle(context, title);
    }

    /** Sets the title and reads it out to accessibility users. */
    public static void announceTitle(Context context, CharSequence title) {
        // The title is set before it is announced; announce itself does nothing unless
        // accessibility is on and the title has text.
        setTitle(context, title);
        announce(context, title);
    }

    public static void announceScreen(Context context, CharSequence title) {
        announceTitle(context, title);
    }

    /** Records that a screen was shown, under its name, and gives it as the title. */
    public static void trackScreen(Context context, String screenName) {
        // Logs at info under the tag "Screen" and then uses the screen name itself as the visible
        // title, so the name passed in must be fit to show.
        Log.i("Screen", "shown: " + screenName);
        setTitle(context, screenName);
    }

    public static void setScreenName(Context context, String screenName) {
        trackScreen(context, screenName);
    }

    public static void onScreenShown(Context context, String screenName) {
        trackScreen(context, screenName);
    }

    public static void onScreenResumed(Context context, String screenName) {
        trackScreen(context, screenName);
    }

    /** True when the title still is the application's name, which a screen's own title replaces. */
    public static boolean shouldClearTitle(Activity activity) {
        // A null title also counts, since the screen has not given one; TextUtils.equals compares
        // characters, so a styled title with the same text as the label still matches.
        CharSequence title = activity.getTitle();
        CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        return title == null || TextUtils.equals(title, appName);
    }

    public static boolean isActivityAlive(Activity activity) {
        // False for null as well as for a finishing or destroyed activity, so it can guard UI work
        // from a late callback.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isTablet(Context context) {
        // Smallest width is the same in both orientations, so rotating the device does not change
        // the answer at the 600dp threshold.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static void showError(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Always the same generic error text, shown for the long snackbar duration; a null context
        // or view shows nothing.
        Snackbar.make(view, context.getString(R.string.error_something_went_wrong), Snackbar.LENGTH_LONG).show();
    }

    // ---- accessibility ----

    public static boolean isAccessibilityEnabled(Context context) {
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Any enabled accessibility service counts, whether or not touch exploration is on;
        // compare isEnabled below.
        return manager != null && manager.isEnabled();
    }

    /** True when touch exploration is on, where views get clicks rather than raw touches. */
    public static boolean isEnabled(Context context) {
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Stricter than isAccessibilityEnabled: an enabled service without touch exploration gives
        // false here.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    public static void announce(Context context, CharSequence text) {
        // AccessibilityManager.sendAccessibilityEvent throws IllegalStateException when
        // accessibility is off, so that case returns early; null or empty text is skipped since
        // there is nothing to read out.
        if (!isAccessibilityEnabled(context) || TextUtils.isEmpty(text)) {
            return;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        // The event names this class as its source and the context's package, so services
        // attribute it to the app.
        event.setClassName(Preconditions.class.getName());
        event.setPackageName(context.getPackageName());
        event.getText().add(text);
        manager.sendAccessibilityEvent(event);
    }

    public static void announceForAccessibility(Context context, CharSequence text) {
        announce(context, text);
    }

    // ---- text and numbers ----

    /** The SSID without the quotes that the platform puts around it. */
    public static String formatSsid(String ssid) {
        // The length test keeps a single quote character from counting as both the opening and the
        // closing quote, so it is returned as it is. "\"Home\"" becomes "Home" and "\"\"" becomes
        // the empty string.
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String formatLabel(String label) {
        // Null becomes the empty string so callers can put the result on a view without a check.
        return label == null ? "" : label.trim();
    }

    /** Joins the parts that have text, comma separated. */
    public static String joinLabel(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            // TextUtils.isEmpty skips null and empty parts but not ones made of spaces:
            // joinLabel("Kitchen", null, "", "Floor 1") gives "Kitchen, Floor 1", and no parts at
            // all give the empty string.
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * The humidity picker entries from low to high in steps of 5, each the percent text the alert
     * screens look a stored value up by.
     */
    public static ArrayList<String> buildRange(int high, int low) {
        // AppContext.instance must already hold a context when this runs.
        Context context = AppContext.instance.getContext();
        ArrayList<String> values = new ArrayList<>();
        // The high bound comes first in the parameters. buildRange(50, 40) yields entries for 40,
        // 45 and 50; with high 52 the last entry is still 50, and a high below low gives an empty
        // list. Each value is boxed as a Float for the format string.
        for (int value = low; value <= high; value += 5) {
            values.add(context.getString(R.string.fragment_high_low_alert_settings_humidity_percent,
                    Float.valueOf(value)));
        }
        return values;
    }

    /** The values from low to high in steps of 5, as plain numbers. */
    public static ArrayList<String> getIntegers(int high, int low) {
        ArrayList<String> values = new ArrayList<>();
        // Same stepping as buildRange without the percent format: getIntegers(50, 40) gives "40",
        // "45" and "50".
        for (int value = low; value <= high; value += 5) {
            values.add(String.valueOf(value));
        }
        return values;
    }

    public static float toFloat(String value) {
        // Surrounding spaces are trimmed first, so " 21.5 " parses; text that is not a number
        // throws NumberFormatException and null throws NullPointerException.
        return Float.parseFloat(value.trim());
    }

    // ---- thermostat setpoints ----

    private static Float degreesOf(Temperature temperature) {
        // A missing temperature and one flagged noReading both become null, so callers can tell no
        // value apart from zero degrees.
        return temperature == null || temperature.noReading ? null : Float.valueOf(temperature.degrees);
    }

    public static Float getCoolSetpoint(ThermostatDevice device) {
        return degreesOf(device.coolSetpoint);
    }

    public static Float getHeatSetpoint(ThermostatDevice device) {
        return degreesOf(device.heatSetpoint);
    }

    public static Float coolSetpointOf(ThermostatDevice device) {
        return getCoolSetpoint(device);
    }

    public static Float heatSetpointOf(ThermostatDevice device) {
        return getHeatSetpoint(device);
    }

    /** The current cool setpoint, or the device's base one when there is none. */
    public static Float getDefaultCoolSetpoint(ThermostatDevice device) {
        Float current = getCoolSetpoint(device);
        // With no current cool setpoint the base setpoint is used; when both are missing the
        // result is null, so callers must check before unboxing.
        return current != null ? current : degreesOf(device.coolBaseSetpoint);
    }

    public static Float getDefaultHeatSetpoint(ThermostatDevice device) {
        Float current = getHeatSetpoint(device);
        // Same fallback as the cool side, using heatBaseSetpoint.
        return current != null ? current : degreesOf(device.heatBaseSetpoint);
    }

    // ---- sensor setup screens ----

    /** The screen content of a sensor or detector setup step, from the step's name. */
    public static DiyUiModel createUiModel(SensorType sensorType, String stepName) {
        // A null sensor type throws NullPointerException at the switch. Each listed kind reads the
        // step name as a constant of its own step enum, so a name from a different enum makes
        // valueOf throw IllegalArgumentException.
        switch (sensorType) {
            case SMOKE_CO_COMBO_DETECTOR:
                return new DiyStepProperties(CoSmokeDetectorSetupStep.valueOf(stepName), 6).getDiyUIModel();
            case CO_DETECTOR:
                return new DiyStepProperties(DetectorSetupStep.valueOf(stepName), 1).getDiyUIModel();
            case SMOKE_DETECTOR:
            case HEAT_DETECTOR:
                return new DiyStepProperties(SmokeDetectorSetupStep.valueOf(stepName), 7).getDiyUIModel();
            case ISMV:
                return new DiyStepProperties(IndoorMountStep.valueOf(stepName), 2).getDiyUIModel();
            case KEYFOB:
                return new DiyStepProperties(KeyFobSetupStep.valueOf(stepName), 3).getDiyUIModel();
            case MOTION:
                return new DiyStepProperties(MotionSensorMountStep.valueOf(stepName), 4).getDiyUIModel();
            case OSMV:
                return new DiyStepProperties(OutdoorSensorStep.valueOf(stepName), 5).getDiyUIModel();
            default:
                // Every other sensor type goes through SensorEnrollPage with the SensorSetupStep
                // names.
                return new SensorEnrollPage(SensorSetupStep.valueOf(stepName)).getDiyUIModel();
        }
    }

    public static DiyUiModel getDetectorUiModel(SensorType sensorType, String stepName) {
        return createUiModel(sensorType, stepName);
    }

    // ---- device cards ----

    /** Adds the card through the handler of its card type; gives the card the handler keeps. */
    public static SortableCard addDevice(SortableCard card) {
        // The object that INSTANCE.get returns for card.card must be a CardHandler or the cast
        // throws; the card returned is whatever that handler's addDevice gives back, not
        // necessarily the one passed in.
        return ((CardHandler) GeofenceCacheSingleton.INSTANCE.get(card.card)).addDevice(card);
    }

    // ---- room priority ----

    public static boolean hasRoomIds(PriorityLeverSelection selection) {
        // False for a null selection and for a null or empty room id list.
        return selection != null && selection.roomIds != null && !selection.roomIds.isEmpty();
    }

    /**
     * Whether the rooms can follow the occupant: it takes rooms with indoor sensors, and at least
     * one of them enabled for motion detection.
     */
    public static OccupancyMode getPriorityStatus(List rooms) {
        // No rooms at all means no indoor sensors.
        if (rooms == null || rooms.isEmpty()) {
            return OccupancyMode.NO_INDOOR_SENSORS;
        }
        for (Object room : rooms) {
            // The first enabled room returns OK at once: with rooms disabled, disabled, enabled,
            // the loop stops at the third. Each element must be a RoomSetting or the cast throws.
            if (((RoomSetting) room).enabled) {
                return OccupancyMode.OK;
            }
        }
        return OccupancyMode.NO_MOTION_ENABLED;
    }

    // ---- hero features of the current device ----

    private static HeroFeatureModel featureOf(SetupFeature feature) {
        // The static field is read once into a local, so the search uses one request throughout
        // even if the field is reassigned meanwhile.
        HeroFeatureRequest request = heroFeatureRequest;
        if (request == null) {
            return null;
        }
        for (Object item : request.features) {
            HeroFeatureModel model = (HeroFeatureModel) item;
            // The first model whose featureName equals feature.getValue() wins; a null featureName
            // never matches.
            if (feature.getValue().equals(model.featureName)) {
                return model;
            }
        }
        return null;
    }

    /** The id of the feature in the current request, or null when the request has no such feature. */
    public static Integer featureId(SetupFeature feature) {
        HeroFeatureModel model = featureOf(feature);
        // Null means either that no request is set or that the request has no feature of that
        // name.
        return model != null ? Integer.valueOf(model.featureId) : null;
    }

    public static void setPromptState(SetupFeature feature, PromptState state) {
        HeroFeatureModel model = featureOf(feature);
        // The model is changed in place, so the new status lives in the request held by
        // heroFeatureRequest; with no match the state is dropped without notice.
        if (model != null) {
            model.status = state.getValue();
        }
    }

    public static void recordPromptState(SetupFeature feature, PromptState state) {
        setPromptState(feature, state);
    }
}
