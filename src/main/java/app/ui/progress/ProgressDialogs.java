package app.ui.progress;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Base64;
import android.os.Build;
import android.provider.Settings;

import analytics2.DashboardTimingEvent;
import app.context.AppContext;
import app.environment.Environment2;
import app.lyric.util.AppHelper;
import app.model3.MobilePlatform;
import app.support.AppUtils;
import app.weather.WeatherCallback;
import app.weather.WeatherLogic;
import auth.IdaasAuthListener;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.idaas.IdaasAuthManager;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.unsecuredevice.UnSecuredDeviceRequest;
import com.honeywell.granite.services.domain.server_abstraction_layer.chil.SessionManager;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import common.value.IntegerHolder;
import fensadex.ErrorListener;
import fensadex.LoadListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import wld.DeviceAlert;
import android.util.Log;

import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.common.ValueUnitUnitType;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.setup.model.ConnectionCheckType;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

/**
 * The app's one shared progress dialog (shown while a request runs, dismissed when it ends), and
 * the small shared helpers that the screens call beside it: logging, temperature conversion and
 * rounding, dates and the device language.
 */
public class ProgressDialogs {

    private static final String TAG = "ProgressDialogs";

    /** The progress dialog now on screen, or the last one shown; null before the first show. */
    public static Dialog dialog;

    /** Shared state kept with the dialog: its animation and the per-camera clip quality. */
    public static ProgressDialogs instance = new ProgressDialogs();

    /** The check that the device connection step runs next. */
    public static ConnectionCheckType connectionCheckType;
    /** The Wi-Fi network name the phone was last seen on. */
    public static String lastSsid;
    /** True while the device setup runs in the DIY flow. */
    public static boolean isDiyFlow;

    public transient Animator progressAnimator;
    /** Video quality name by camera device id. */
    public Map<String, String> mClipQuality = new HashMap<>();

    public ProgressDialogs() {
    }

    public static void createInstance() {
        instance = new ProgressDialogs();
    }

    /**
     * Shows this prompt; subclasses that are a dialog of their own show it here. Returns whether a
     * dialog was shown.
     */
    public boolean showDialog() {
        return dialog != null && dialog.isShowing();
    }

    // ---- the progress dialog ----

    /**
     * Shows a progress dialog with message over the given screen, replacing one that is showing.
     * Nothing is shown when context is null or its activity is finishing.
     */
    public static void show(Context context, String message, boolean cancelable) {
        if (context == null) {
            Log.w(TAG, "show(): no context, message=" + message);
            return;
        }
        Activity activity = activityOf(context);
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        dismiss();
        ProgressDialog progress = new ProgressDialog(context);
        progress.setIndeterminate(true);
        progress.setCancelable(cancelable);
        progress.setCanceledOnTouchOutside(false);
        if (message != null) {
            progress.setMessage(message);
        }
        dialog = progress;
        progress.show();
    }

    public static void show(Context context) {
        show(context, null, true);
    }

    /**
     * Dismisses the progress dialog if one is showing; the animation with it stops.
     */
    public static void dismiss() {
        Dialog current = dialog;
        if (current != null) {
            try {
                if (current.isShowing()) {
                    current.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The window it was attached to is already gone.
                Log.w(TAG, "dismiss(): " + e.getMessage());
            }
        }
        ProgressDialogs shared = instance;
        if (shared != null && shared.progressAnimator != null) {
            shared.progressAnimator.cancel();
        }
    }

    /**
     * Dismisses the progress dialog when it was shown over the given activity.
     */
    public static void dismiss(Activity activity) {
        Dialog current = dialog;
        if (current != null && activityOf(current.getContext()) == activity) {
            dismiss();
        }
    }

    /**
     * Whether device cards can be made: the card handlers, which turn a device family into its
     * card, are registered (the add-device list builds its cards only then).
     */
    public static boolean isEnabled() {
        return com.honeywell.granite.services.model.GeofenceCacheSingleton.INSTANCE.size() > 0;
    }

    public static boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Shows or hides the dialog that is already built, without changing its text.
     */
    public static void setLoaderVisible(boolean visible) {
        Dialog current = dialog;
        if (current == null) {
            return;
        }
        if (visible) {
            if (!current.isShowing()) {
                current.show();
            }
        } else {
            dismiss();
        }
    }

    private static Activity activityOf(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    // ---- logging ----

    public static void logError(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    /** An error that no subscriber handled. */
    public static void onError(Throwable error) {
        Log.e(TAG, "Unhandled error: " + error, error);
    }

    public static void reportError(Throwable error) {
        Log.e(TAG, "Reported error: " + error, error);
    }

    // ---- temperatures ----

    public static float fahrenheitToCelsius(float fahrenheit) {
        return (fahrenheit - 32.0f) * 5.0f / 9.0f;
    }

    public static float celsiusToFahrenheit(float celsius) {
        return celsius * 9.0f / 5.0f + 32.0f;
    }

    /** Fahrenheit to Celsius, on the half degree. */
    public static float toCelsius(float fahrenheit) {
        return roundHalf(fahrenheitToCelsius(fahrenheit));
    }

    public static float toCelsiusValue(float fahrenheit) {
        return toCelsius(fahrenheit);
    }

    /** Celsius to Fahrenheit, on the whole degree. */
    public static float toFahrenheit(float celsius) {
        return Math.round(celsiusToFahrenheit(celsius));
    }

    /** A Fahrenheit reading in whole Celsius degrees. */
    public static float convertTemperature(float fahrenheit) {
        return Math.round(fahrenheitToCelsius(fahrenheit));
    }

    /** A Celsius set point on the half degree, as the devices take it. */
    public static float adjustCelsius(float celsius) {
        return roundHalf(celsius);
    }

    private static float roundHalf(float value) {
        return Math.round(value * 2.0f) / 2.0f;
    }

    /** Rounds to the step of unit: half degrees in Celsius, whole degrees in Fahrenheit. */
    private static float roundFor(TemperatureUnit unit, float value) {
        return unit == TemperatureUnit.Celsius ? roundHalf(value) : Math.round(value);
    }

    /** degrees given in from, expressed in to and rounded to its step. */
    private static float convertDegrees(float degrees, TemperatureUnit from, TemperatureUnit to) {
        float value = degrees;
        if (from != to) {
            value = to == TemperatureUnit.Celsius ? fahrenheitToCelsius(degrees) : celsiusToFahrenheit(degrees);
        }
        return roundFor(to, value);
    }

    /** temperature in unit; a no-reading temperature stays one. */
    public static Temperature convertTo(Temperature temperature, TemperatureUnit unit) {
        if (temperature == null) {
            return new Temperature(unit);
        }
        if (temperature.noReading) {
            return new Temperature(unit);
        }
        TemperatureUnit from = temperature.unit != null ? temperature.unit : unit;
        return new Temperature(convertDegrees(temperature.degrees, from, unit), unit, temperature.wholeDegrees);
    }

    /** temperature as the value and unit name that a request carries; no reading gives a null value. */
    public static ValueUnitUnitType convert(Temperature temperature, TemperatureUnit unit) {
        ValueUnitUnitType value = new ValueUnitUnitType();
        value.unit = unit.name();
        if (temperature != null && !temperature.noReading) {
            value.value = convertTo(temperature, unit).degrees;
        }
        return value;
    }

    public static ValueUnitUnitType convertToUnit(Temperature temperature, TemperatureUnit unit) {
        return convert(temperature, unit);
    }

    public static ValueUnitUnitType convertTemperature(Temperature temperature, TemperatureUnit unit) {
        return convert(temperature, unit);
    }

    /**
     * A set point that a device reported in unit, as a Temperature on the unit's step; null gives a
     * no-reading temperature. device names the kind of device the value came from.
     */
    public static Temperature toTemperature(Object device, TemperatureUnit unit, Float value) {
        if (value == null) {
            return new Temperature(unit);
        }
        return new Temperature(roundFor(unit, value), unit);
    }

    public static Temperature fromSetPoint(Object device, TemperatureUnit unit, Float value) {
        return toTemperature(device, unit, value);
    }

    public static Temperature fromThermostatValue(Object device, TemperatureUnit unit, Float value) {
        return toTemperature(device, unit, value);
    }

    public static Temperature fromSetpointValue(Object device, TemperatureUnit unit, Float value) {
        return toTemperature(device, unit, value);
    }

    public static Temperature fromPeriodSetpoint(Object device, TemperatureUnit unit, Float value) {
        return toTemperature(device, unit, value);
    }

    public static Temperature toDisplayTemperature(Object device, TemperatureUnit unit, Float value) {
        return toTemperature(device, unit, value);
    }

    public static Temperature toScheduleTemperature(Object device, TemperatureUnit unit, Float value) {
        return toTemperature(device, unit, value);
    }

    public static Temperature createTemperature(Object device, TemperatureUnit unit, Float value) {
        return toTemperature(device, unit, value);
    }

    public static Temperature convertForDisplay(Object device, TemperatureUnit unit, float value) {
        return toTemperature(device, unit, value);
    }

    /**
     * A limit given in Fahrenheit (such as 82 F for cooling), in unit and on its step.
     */
    public static Temperature temperatureFor(Object device, TemperatureUnit unit, float fahrenheit) {
        return new Temperature(convertDegrees(fahrenheit, TemperatureUnit.Fahrenheit, unit), unit);
    }

    public static Temperature getTemperatureLimit(Object device, TemperatureUnit unit, float fahrenheit) {
        return temperatureFor(device, unit, fahrenheit);
    }

    /** temperature rounded to the step of unit (converted first when it is in the other unit). */
    public static Temperature roundForDevice(Object device, TemperatureUnit unit, Temperature temperature) {
        return convertTo(temperature, unit);
    }

    /** The degrees that a device in unit takes for temperature. */
    public static float convertForDevice(Object device, TemperatureUnit unit, Temperature temperature) {
        return convertTo(temperature, unit).degrees;
    }

    /**
     * Temperatures from start up to end (end excluded), step apart, in unit; whole degrees when
     * wholeDegrees is set.
     */
    public static CircularList<Temperature> buildTemperatureItems(float end, float start, float step, TemperatureUnit unit, boolean wholeDegrees) {
        CircularList<Temperature> items = new CircularList<>();
        if (step <= 0.0f) {
            return items;
        }
        int count = Math.round((end - start) / step);
        for (int i = 0; i < count; i++) {
            float degrees = start + i * step;
            items.add(new Temperature(wholeDegrees ? Math.round(degrees) : degrees, unit, wholeDegrees));
        }
        return items;
    }

    public static CircularList<Temperature> getTemperatures(float end, float start, float step, TemperatureUnit unit, boolean wholeDegrees) {
        return buildTemperatureItems(end, start, step, unit, wholeDegrees);
    }

    // ---- dates and language ----

    /** The phone's time as the server and the devices take it: "yyyy-MM-dd'T'HH:mm:ss". */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date);
    }

    /** Seconds since 1970 in the phone's time zone, as the thermostat clock counts. */
    public static long toStatTime(Date date) {
        long millis = date.getTime();
        return (millis + java.util.TimeZone.getDefault().getOffset(millis)) / 1000L;
    }

    /** A history time stamp (seconds) as the short date and time of the phone's locale. */
    public static String formatTime(long seconds) {
        return java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT, java.text.DateFormat.SHORT)
                .format(new Date(seconds * 1000L));
    }

    public static String formatTimestamp(Long seconds) {
        return seconds == null ? "" : formatTime(seconds);
    }

    /** Minutes between the times a time picker offers. */
    public static int getTimeInterval() {
        return 15;
    }

    /** The phone's language, such as "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLanguageCode() {
        return getLanguage();
    }

    /** The phone's language tag, such as "en-US". */
    public static String getDeviceLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    // ---- locations and sign-in ----

    /** Location ids are numbers; geofences are registered under them. */
    public static boolean isValidLocationId(String locationId) {
        return locationId != null && locationId.matches("\\d{1,9}");
    }

    /** The PIN as the security API takes it: Base64 of its UTF-8 bytes. */
    public static String encodePin(String pin) {
        return Base64.encodeToString(pin.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    // ---- coroutines ----

    /** A new job, with no parent, for a holder to run its coroutines under. */
    public static CompletableJob newJob() {
        return JobKt.Job(null);
    }

    // ---- sign-in and sign-out ----

    /**
     * Starts the sign-in (the IDaaS login page, then the session) for the login screen, which
     * hears the outcome as a LoadListener.
     */
    public static SessionManager registerListener(LoadListener loginScreen) {
        SessionManager sessionManager = new SessionManager();
        sessionManager.authListener = new IdaasAuthListener(loginScreen);
        DashboardTimingEvent.idaasStartTime = System.currentTimeMillis();
        new IdaasAuthManager().performRequest(sessionManager.authListener, true);
        return sessionManager;
    }

    /**
     * Signs in again with the stored tokens, without the login page, when the session was lost;
     * listener hears the outcome.
     */
    public static SessionManager silentLogin(LoadListener listener) {
        SessionManager sessionManager = new SessionManager();
        sessionManager.authListener = new IdaasAuthListener(listener);
        DashboardTimingEvent.idaasStartTime = System.currentTimeMillis();
        new IdaasAuthManager().performRequest(sessionManager.authListener, false);
        return sessionManager;
    }

    /**
     * Signs the user out: deletes the session of this phone (its push token) on the server, then
     * ends the sign-in and clears the user's data; listener hears onSuccess or onError3. The
     * returned handler is reset to drop the listener when the screen goes away first.
     */
    public static SessionManager registerSession(MobilePlatform platform, String pushToken, boolean isTablet,
                                                 Environment2 environment, ErrorListener listener) {
        SessionManager sessionManager = new SessionManager();
        sessionManager.logoutListener = listener;
        new GraniteRestFacade().deleteSessionV2(platform, pushToken, getDeviceLanguage(), !isTablet, environment,
                null, sessionManager);
        return sessionManager;
    }

    public static SessionManager logout(MobilePlatform platform, String pushToken, boolean isTablet,
                                        Environment2 environment, ErrorListener listener) {
        return registerSession(platform, pushToken, isTablet, environment, listener);
    }

    /**
     * Reports this phone as rooted, with whether the user accepted the disclaimer, so sign-in can
     * go on; the answer is posted on the event bus (UnSecuredDeviceResponse, or
     * UnsecuredDeviceEmptyResponse on failure).
     */
    public static void proceed(boolean disclaimerAccepted) {
        Context context = AppContext.instance.getContext();
        String uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UnSecuredDeviceRequest request = new UnSecuredDeviceRequest(Build.VERSION.RELEASE, AppHelper.getAppVersionName(),
                true, disclaimerAccepted, Build.MANUFACTURER, Build.MODEL, uniqueId);
        new GraniteRestFacade().sendUnSecureDevice(request, new AppUtils(1));
    }

    // ---- dashboard ----

    /** Fetches the weather of the location; callback hears onWeatherLoaded or onWeatherError. */
    public static void fetchWeather(String locationId, WeatherCallback callback) {
        WeatherLogic weatherLogic = new WeatherLogic();
        weatherLogic.callback = callback;
        new GraniteRestFacade().getWeather(new IntegerHolder(Integer.valueOf(locationId)), weatherLogic);
    }

    /**
     * Whether the dashboard may ask for the notification permission: a released feature, on unless
     * its switch PREF_NOTIFICATION_PROMPT holds 0.
     */
    public static boolean isNotificationPromptEnabled() {
        return SharedPrefManager.getInstance().getInt(1, "PREF_NOTIFICATION_PROMPT") == 1;
    }

    /** The card types whose handler is registered, in the order CardType declares them. */
    public static List<CardType> getCardTypes() {
        List<CardType> types = new ArrayList<>();
        for (CardType type : CardType.values()) {
            if (GeofenceCacheSingleton.INSTANCE.isExists(type)) {
                types.add(type);
            }
        }
        return types;
    }

    /** The registered card types whose devices have a vacation mode (the thermostats). */
    public static List<CardType> getVacationCardTypes() {
        List<CardType> types = new ArrayList<>();
        if (GeofenceCacheSingleton.INSTANCE.isExists(CardType.Thermostat)) {
            types.add(CardType.Thermostat);
        }
        return types;
    }



    /**
     * Orders water leak alerts newest first, by the time each was raised. An alert without a time,
     * or a missing alert, comes after the others.
     */
    public static final Comparator<DeviceAlert> alertComparator = new Comparator<DeviceAlert>() {
        @Override
        public int compare(DeviceAlert first, DeviceAlert second) {
            boolean firstTimed = first != null && first.createdTime != null;
            boolean secondTimed = second != null && second.createdTime != null;
            if (!firstTimed || !secondTimed) {
                return firstTimed == secondTimed ? 0 : (firstTimed ? -1 : 1);
            }
            return second.createdTime.compareTo(first.createdTime);
        }
    };

    /**
     * The step a location load runs when GeofenceCardSelector.pendingSwitch is set (after a sign-in, or after a
     * tenant or push request failed): fetch the signed-in user's tenant list afresh (api/v1/User/{id}/tenant);
     * TenantManager.onData stores it and fetches the tenant bundles that are missing. No user, no request.
     */
    public static void onLocationsChanged() {
        Integer userId = com.honeywell.granite.restclient.base.RestClientConfig.getInstance().mUserID;
        if (userId != null) {
            new com.honeywell.granite.restclient.base.GraniteRestFacade().getTenantDetails(
                    new com.honeywell.granite.services.domain.server_abstraction_layer.chil.TenantManager(),
                    String.valueOf(userId));
        }
    }
}
