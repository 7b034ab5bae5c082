package app.lyric.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.model.errorhandling.LyricSubError;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.camera.settings2.CameraStatus;
import app.model.DeviceType2;
import app.schedule.EditMode;
import app.schedule.ListRowType;
import app.schedule.ScheduleItem;
import app.schedule8.ScheduleCallback;
import clip.ClipCollection;
import devices2.DeviceRegistry;
import model.sections.Section;
import model.sections.SectionGroup;
import schedule5.SchedulePolicy;
import scheduling.model.ScheduleSettingsMapper;
import thermostat.ThermostatDevice;
import app.context.AppContext;
import com.honeywell.android.lyric.R;
import endpoint.ApiEndpoint;
import endpoint.ServerEndpoint;
import network.ErrorResponse;

/**
 * Base of the app's request handlers, presenters and callbacks (each overrides the hooks it
 * needs), and the app-wide helpers: errors from failed requests, screen size, the signed-in
 * token, the chosen server environment, app version and small Android helpers.
 */
public abstract class AppHelper {

    private static final String TAG = "AppHelper";
    private static final Gson GSON = new Gson();

    /** The cloud environment that requests and sign-in go to. */
    public static ServerEndpoint chilEndPoints = ServerEndpoint.PRODUCTION;
    /** The device cloud environment. */
    public static ApiEndpoint titanWebServer = ApiEndpoint.values()[0];
    /** Set when the user signs in as a contractor. */
    public static boolean enableContractor;
    /** The API subscription keys sent with each cloud request. */
    public static final SubscriptionKeys subscriptionKeys = new SubscriptionKeys();

    /** What kind of handler this is, for subclasses that serve several. */
    protected final int handlerType;

    protected AppHelper() {
        this(0);
    }

    protected AppHelper(int handlerType) {
        this.handlerType = handlerType;
    }

    // ---- hooks that subclasses override ----

    /** Drops the listeners and state of a request that is no longer wanted. */
    public void reset() {
    }

    /** A font was loaded; synchronous when it came from the cache. */
    public void onTypefaceResolved(Typeface typeface, boolean synchronous) {
    }

    /** A font could not be loaded; reason is the font provider's failure code. */
    public void setVisibilityMode(int reason) {
    }

    /** The floating action button was attached to its bar. */
    public void onFabAttached(FloatingActionButton button) {
    }

    /** The view is laid out. */
    public void onViewReady() {
    }

    // ---- errors ----

    /**
     * The error a failed request carries. The body is the server's error JSON ({"code": ...,
     * "message": ...}); with nested set, a body that wraps it as {"error": {...}} (the device
     * cloud's form) is read too. A body that is no such JSON gives the status code and the raw
     * text.
     */
    public static LyricError buildLyricError(ErrorResponse errorResponse, boolean nested) {
        if (errorResponse == null) {
            return new LyricError("", "");
        }
        String body = errorResponse.message;
        String status = String.valueOf(errorResponse.code);
        LyricError error = null;
        if (body != null && body.trim().startsWith("{")) {
            try {
                if (nested) {
                    JSONObject json = new JSONObject(body);
                    JSONObject inner = json.optJSONObject("error");
                    if (inner != null) {
                        body = inner.toString();
                    }
                }
                error = GSON.fromJson(body, LyricError.class);
            } catch (JSONException | JsonSyntaxException e) {
                Log.w(TAG, "buildLyricError: " + e.getMessage());
            }
        }
        if (error == null) {
            return new LyricError(status, body);
        }
        if (error.mCode == null) {
            error.mCode = status;
        }
        if (error.mMessage == null) {
            error.mMessage = body;
        }
        if (error.displayMessage == null) {
            error.displayMessage = error.mMessage;
        }
        return error;
    }

    public static LyricError toLyricError(LyricSubError subError) {
        return new LyricError(subError.code, subError.message);
    }

    /** A Throwable as the error map that goes back over a platform channel. */
    public static Map<String, Object> errorToMap(Throwable error) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", error.getClass().getSimpleName());
        map.put("message", error.toString());
        map.put("details", "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
        return map;
    }

    // ---- screen ----

    /** Tablets (smallest width 600 dp and more) show some screens side by side. */
    public static boolean isTablet() {
        Configuration configuration = getContext().getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static Animation createFadeInAnimation() {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300L);
        return animation;
    }

    public static Animation createFadeOutAnimation() {
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300L);
        return animation;
    }

    public static Animation createSlideInBottomAnimation() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300L);
        return animation;
    }

    public static Animation createSlideOutBottomAnimation() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(300L);
        return animation;
    }

    // ---- app and phone ----

    public static Context getContext() {
        return AppContext.instance.getContext();
    }

    /** True when a context is there to work with. */
    public static boolean checkContext(Context context) {
        return context != null;
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The app's version name, such as "5.2.1"; "" when the package cannot be read. */
    public static String getAppVersionName() {
        PackageInfo info = packageInfo(getContext());
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /** The version name with the build number: "5.2.1 (520100)". */
    public static String getAppVersionWithCode(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null) {
            return "";
        }
        return info.versionName + " (" + info.getLongVersionCode() + ")";
    }

    /** The User-Agent that requests carry: the app package and version, and the phone. */
    public static String getUserAgent() {
        Context context = getContext();
        return context.getPackageName() + "/" + getAppVersionName() + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MANUFACTURER + " " + Build.MODEL + ")";
    }

    public static String getLocaleTag() {
        return Locale.getDefault().toLanguageTag();
    }

    /** flags for a PendingIntent that nothing may change. */
    public static int pendingIntentFlags(int flags) {
        return flags | PendingIntent.FLAG_IMMUTABLE;
    }

    /** flags for a PendingIntent that the system fills in (location updates, geofences). */
    public static int withMutableFlag(int flags) {
        return flags | PendingIntent.FLAG_MUTABLE;
    }

    /** A trace section name within the 127 characters that the platform takes. */
    public static String truncateMessage(String message) {
        return message.length() <= 127 ? message : message.substring(0, 127);
    }

    public static <T> List<T> asMutableList(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }

    /** Throws when offset and count reach outside a buffer of size. */
    public static void checkOffsetAndCount(long size, long offset, long count) {
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + count);
        }
    }

    /**
     * Throws ClassCastException unless function is a function of arity arguments (it declares an
     * invoke method that takes that many).
     */
    public static void checkFunctionType(int arity, Object function) {
        if (function == null) {
            return;
        }
        for (Method method : function.getClass().getMethods()) {
            if (method.getName().equals("invoke") && method.getParameterCount() == arity) {
                return;
            }
        }
        throw new ClassCastException(function.getClass().getName() + " is not a function of arity " + arity);
    }

    /** value as org.json takes it: JSONObject.NULL for null, maps and lists as JSON. */
    public static Object toJsonValue(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        Object wrapped = JSONObject.wrap(value);
        return wrapped != null ? wrapped : value.toString();
    }

    /**
     * The label of a schedule period: its custom name, else the fallback name, else the period's
     * own name (Home, Away and Sleep in the app's language).
     */
    public static String getScheduleLabel(Context context, String periodName, String displayName, String fallbackName,
                                          String deviceTypeValue) {
        if (displayName != null && !displayName.trim().isEmpty()) {
            return displayName;
        }
        if (fallbackName != null && !fallbackName.trim().isEmpty()) {
            return fallbackName;
        }
        if (periodName == null) {
            return "";
        }
        switch (periodName.toLowerCase(Locale.US)) {
            case "home":
                return context.getString(R.string.status_home);
            case "away":
                return context.getString(R.string.status_away);
            case "sleep":
                return context.getString(R.string.status_sleep);
            default:
                return periodName;
        }
    }

    /**
     * The API subscription keys (the Ocp-Apim-Subscription-Key header): one for the cloud API,
     * one for the device cloud, from the settings lyric.subscription.key and
     * lyric.titan.subscription.key; the start may set them.
     */
    public static final class SubscriptionKeys {
        public String chilKey = System.getProperty("lyric.subscription.key", "");
        public String titanKey = System.getProperty("lyric.titan.subscription.key", "");

        public String getKey(boolean titan) {
            return titan ? titanKey : chilKey;
        }
    }

    // ---- cameras ----

    /**
     * Whether the camera's settings rows take changes: not while the camera is switched off (its
     * main status is OFF).
     */
    public static boolean isOffMode(ClipCollection camera) {
        return camera != null && camera.eventHandler != null && camera.eventHandler.mainStatus != CameraStatus.OFF;
    }

    // ---- schedules (each device type's schedule mapper, from the registry) ----

    /** The schedule mapper registered for the device type. */
    private static ScheduleSettingsMapper scheduleMapper(DeviceType2 deviceType) {
        Object mapper = DeviceRegistry.instance.get(deviceType);
        if (mapper == null) {
            throw new IllegalArgumentException("No schedule mapper for " + deviceType);
        }
        return (ScheduleSettingsMapper) mapper;
    }

    /**
     * Whether the day (or group) section of the schedule takes one more period, so that the list
     * shows an "add period" row under it; the device type's mapper decides.
     */
    public static boolean invokeRegisteredHandler(DeviceType2 deviceType, SectionGroup schedule, Object section,
                                                  boolean devicePairing) {
        return scheduleMapper(deviceType).canApply(deviceType, schedule, (Section) section);
    }

    /**
     * The "add period" row of the schedule list for the day or group named by pattern, holding the
     * device's default period, which the editor starts from.
     */
    public static ScheduleItem createAddItemRequest(ThermostatDevice device, String pattern) {
        return new ScheduleItem(ListRowType.ADD_ITEM, null, pattern, scheduleMapper(device.deviceType).createDefaultPeriod(device));
    }

    /** The editor of the period item (reference is the period before it, or null) for the device. */
    public static ScheduleCallback executeAction(ThermostatDevice device, ScheduleItem item, ScheduleItem reference,
                                                 EditMode editMode, SchedulePolicy schedule) {
        return scheduleMapper(device.deviceType).createEditorFragment(device, item, reference, editMode, schedule);
    }

    /**
     * Whether the editor offers to delete the period: a timed schedule keeps at least one period,
     * so not when it is the only one; the periods of other schedules can always be removed.
     */
    public static boolean shouldDisplayItem(SchedulePolicy schedule, ScheduleItem item) {
        if (schedule instanceof SectionGroup) {
            return ((SectionGroup) schedule).totalCount() > 1;
        }
        return true;
    }

    public static boolean isProminent(SchedulePolicy schedule, ScheduleItem item) {
        return shouldDisplayItem(schedule, item);
    }
}
