package app.features;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.TypedValue;

import app.api.HomeApiFacade;
import app.auth.AppLogger;
import app.card.Card;
import app.menu.AppMenuItem;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import app.editor.ActionDispatcher;
import app.error.HasReadableName;
import app.integration.LocalyticsTracker;
import app.logic.ResponseCallback;
import app.ui.dispatch.DispatchCallback;
import app.card.SortableCard;
import app.context.AppContext;
import app.devicestate2.DeviceStateManager;
import app.model.DeviceType2;
import app.tasks.TaskCompletionSource;
import app.thermostat.model.ThermostatFeature;
import app.thermostat.model.ThermostatMode;
import comfort.ThermostatItem;
import proanalytics.ProAnalyticsStatus;
import sharing.ResultHandler;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.titan.dataconsent.DataConsentRequest;
import com.honeywell.granite.restclient.titan.dataconsent.UserDataConsentStatus;
import com.google.gson.Gson;
import consent.ConsentModel;
import consent.ConsentStatus;
import consentitems.ConsentItems;
import network.ErrorResponse;
import renmevex.DismissListener;
import userconsent.UserDataConsentRequest;
import com.honeywell.granite.restclient.fenratia.response.RPLCustomerEmail;

import thermostat.ThermostatDevice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Feature switches. Each is an int in the app's shared preferences, 1 for on, under its PREF_ key
 * (the hidden settings screen lists the tweaks under the same names). Released features are on
 * unless their key holds 0; tweaks are off unless their key holds 1.
 * <p>
 * Beside them, small static helpers the same callers use: logging, device times, index checks,
 * theme attributes, reveal geometry, task results and the thermostat facts the analytics events
 * record.
 */
public final class FeatureFlags {

    /**
     * Logger set up by the start threads.
     */
    public static AppLogger appLogger;

    private FeatureFlags() {
    }

    /**
     * Asks the cloud for the current user's data consent. The answer reaches the listener through
     * ResponseCallback (the consent settings screen fills its list from it); without a signed-in
     * user, or on an error, the listener hears that the status could not be had.
     */
    public static void registerListener(ActionDispatcher listener) {
        Integer userId = RestClientConfig.getInstance().mUserID;
        if (userId == null) {
            listener.onConsentStatusFailed();
            return;
        }
        new UserDataConsentRequest().getConsent(Integer.toString(userId.intValue()),
                new ResponseCallback((DismissListener) null, listener));
    }

    /**
     * The consent settings rows for the given choices (analytics, sharing crash and diagnostic data).
     */
    public static List<Card> buildConsentList(ConsentModel model, Context context) {
        return ConsentItems.create(new ConsentStatus(model.getAnalyticsConsent(), model.getShareDataConsent()), context);
    }

    /**
     * Sends the edited consent for the current user. On success the choices are kept on this device
     * (crash logging and the analytics tracker follow them) and the screen's callback hears success;
     * an error reaches its failure path.
     */
    public static void saveConsentModel(final ConsentModel model, final DispatchCallback callback) {
        final boolean analytics = model != null && model.getAnalyticsConsent();
        final boolean crashLogs = model != null && model.getShareDataConsent();
        String json = new Gson().toJson(new DataConsentRequest(new UserDataConsentStatus(crashLogs, analytics)));
        Integer userId = RestClientConfig.getInstance().mUserID;
        if (userId == null) {
            callback.dispatchFailure();
            return;
        }
        new HomeApiFacade().postUserDataConsent(Integer.toString(userId.intValue()), json, new RequestCallback() {
            @Override
            public void onData(EmptyResponse response) {
                Log.d(TAG, "saveConsentModel: onData");
            }

            @Override
            public void onError(HasReadableName request, ErrorResponse error) {
                callback.dispatchFailure();
            }

            @Override
            public void onSuccess(HasReadableName request) {
                DismissListener.setCrashLogs(crashLogs);
                DismissListener.setAnalytics(analytics);
                DismissListener.persist();
                LocalyticsTracker.setDebugLogging(!crashLogs);
                LocalyticsTracker.INSTANCE.setPaused(!analytics);
                callback.dispatchSuccess();
            }
        });
    }

    /**
     * The rows of the root settings menu (RootSettingFragment), in order: each row's sortOrder is its
     * AppMenuItem's ordinal, which the menu maps back on a tap. Geofencing shows while its feature is
     * on, the thermostat rows (air filter, rebates, filter subscriptions) while a thermostat card handler is registered, the
     * contractor rows in contractor mode; logout comes last, as a destructive row.
     */
    public static ArrayList<Card> getSettingsItems(Context context) {
        ArrayList<Card> items = new ArrayList<>();
        items.add(settingsRow(context, AppMenuItem.MY_ACCOUNT, R.string.settings_item_my_account));
        items.add(settingsRow(context, AppMenuItem.LOCATION_DETAILS, R.string.settings_item_location_details));
        items.add(settingsRow(context, AppMenuItem.USERS, R.string.settings_users));
        if (isGeofenceEnabled()) {
            items.add(settingsRow(context, AppMenuItem.GEOFENCING, R.string.settings_item_geofencing));
        }
        items.add(settingsRow(context, AppMenuItem.VACATION, R.string.settings_item_vacation));
        if (GeofenceCacheSingleton.INSTANCE.get(CardType.Thermostat) != null) {
            items.add(settingsRow(context, AppMenuItem.AIR_FILTER, R.string.settings_item_air_filter));
            items.add(settingsRow(context, AppMenuItem.FIND_REBATE, R.string.settings_item_find_rebate));
            items.add(settingsRow(context, AppMenuItem.SUBSCRIPTION_WEB, R.string.settings_item_filter_subscriptions));
        }
        items.add(settingsRow(context, AppMenuItem.MESSAGES, R.string.settings_item_messages));
        items.add(settingsRow(context, AppMenuItem.ADD_NEW_DEVICE, R.string.settings_item_add_devices));
        items.add(settingsRow(context, AppMenuItem.CONNECTED_SERVICES, R.string.connected_services_menu_item_title));
        items.add(settingsRow(context, AppMenuItem.LINK_WITH_ALEXA, R.string.link_with_alexa_menu_item_title));
        if (SharedPrefManager.getInstance().isContractorMode()) {
            items.add(settingsRow(context, AppMenuItem.CONTRACTORMONITORING, R.string.settings_item_contractor_monitoring));
            items.add(settingsRow(context, AppMenuItem.CONTACTCONTRACTOR, R.string.settings_item_contact_contractor));
        }
        // My pros lists the pros of the location's devices that a pro looks after.
        if (!app.analytics3.StatApiLayer.getFlaggedDevices().isEmpty()) {
            items.add(settingsRow(context, AppMenuItem.MY_PRO, R.string.settings_item_my_pros));
        }
        items.add(settingsRow(context, AppMenuItem.APP_SETTINGS_AND_INFO, R.string.settings_item_app_settings_and_info_title));
        items.add(settingsRow(context, AppMenuItem.DIAGNOSTICS, R.string.settings_item_diagnostics));
        items.add(settingsRow(context, AppMenuItem.GET_HELP, R.string.get_help_text));
        // Type 3 is the settings list's destructive row.
        items.add(new Card(AppMenuItem.LOGOUT.ordinal(), 3, context.getString(R.string.settings_item_logout), "", "", true));
        return items;
    }

    // Type 1 is the settings list's plain row (title, no value or subtitle).
    private static Card settingsRow(Context context, AppMenuItem item, int titleRes) {
        return new Card(item.ordinal(), 1, context.getString(titleRes), "", "", true);
    }

    private static boolean isOn(String key, boolean defaultValue) {
        return SharedPrefManager.getInstance().getInt(defaultValue ? 1 : 0, key) == 1;
    }

    public static boolean isGeofenceEnabled() {
        return isOn("PREF_GEOFENCE", true);
    }

    public static boolean isGeofenceMenuEnabled() {
        return isOn("PREF_GEOFENCE_MENU", true);
    }

    public static boolean isGeofenceOnboardingEnabled() {
        return isOn("PREF_GEOFENCE_ONBOARDING", true);
    }

    public static boolean isNewScheduleEnabled() {
        return isOn("PREF_NEW_SCHEDULE", true);
    }

    public static boolean isUsersV2Enabled() {
        return isOn("PREF_USERS_V2", true);
    }

    public static boolean useNewSettingsScreens() {
        return isOn("PREF_NEW_SETTINGS_SCREENS", true);
    }

    /**
     * Jasper thermostats are served by the Titan API instead of Chil while this is on.
     */
    public static boolean isJasperChilToTitanMigrationEnabled() {
        return isEnableJasperTitanMigration();
    }

    public static boolean isEnableJasperTitanMigration() {
        return isOn("PREF_ENABLE_JASPER_TITAN_MIGRATION", false);
    }

    public static boolean isEnablePinAuth() {
        return isOn("PREF_ENABLE_PIN_AUTH", false);
    }

    public static boolean isShowStorm12Terminal() {
        return isOn("PREF_SHOW_STORM_12_TERMINAL", false);
    }

    public static boolean isDisplayIriNumber() {
        return isOn("PREF_DISPLAY_IRI_NUMBER", false);
    }

    public static boolean isEnableKotlin() {
        return isOn("PREF_ENABLE_KOTLIN", false);
    }

    public static boolean isUserDetailsQr() {
        return isOn("PREF_USER_DETAILS_QR", false);
    }

    public static boolean isAppStatusApiTesting() {
        return isOn("PREF_APP_STATUS_API_TESTING", false);
    }

    public static boolean isFlycatcherT9Plus() {
        return isOn("PREF_FLYCATCHER_T9_PLUS", false);
    }

    public static boolean isEvrilix() {
        return isOn("PREF_EVRILIX", false);
    }

    public static boolean isShowSignalrEvents() {
        return isOn("PREF_SHOW_SIGNALR_EVENTS", false);
    }

    public static boolean isShowGeoLocationNotifications() {
        return isOn("PREF_SHOW_GEO_LOCATION_NOTIFICATIONS", false);
    }

    public static boolean isShowPushNotifications() {
        return isOn("PREF_SHOW_PUSH_NOTIFICATIONS", false);
    }

    public static boolean isShowSkipAdvanceZwave() {
        return isOn("PREF_SHOW_SKIP_ADVANCE_ZWAVE", false);
    }

    /**
     * The advanced Z-Wave controller tools (learn mode, network refresh, role shift; controller
     * details kept between visits): behind the hidden Z-Wave advance tweak.
     */
    public static boolean isEnabled() {
        return isShowSkipAdvanceZwave();
    }

    public static boolean isShowSoundDetection() {
        return isOn("PREF_SHOW_SOUND_DETECTION", false);
    }

    public static boolean isShowDasProEnrollment() {
        return isOn("PREF_SHOW_DAS_PRO_ENROLLMENT", false);
    }

    public static boolean isDisableMegaGet() {
        return isOn("PREF_DISABLE_ZALLATOR", false);
    }

    public static boolean isShowAppPerformanceLogs() {
        return isOn("PREF_SHOW_APP_PERFORMANCE_LOGS", false);
    }

    public static boolean isEnableGeoFenceLogs() {
        return isOn("PREF_ENABLE_GEO_FENCE_LOGS", false);
    }

    public static boolean isShowDeviceLevelGeofence() {
        return isOn("PREF_SHOW_DEVICE_LEVEL_GEOFENCE", false);
    }

    public static boolean isSignalRmsClient() {
        return isOn("PREF_SIGNAL_RMS_CLIENT", false);
    }

    public static boolean isDeleteConnService() {
        return isOn("PREF_DELETE_CONN_SERVICE", false);
    }

    public static boolean isGeofenceEditorEnabled() {
        return isOn("PREF_GEOFENCE_EDITOR", true);
    }

    public static boolean isNewGeofenceEditorEnabled() {
        return isOn("PREF_NEW_GEOFENCE_EDITOR", true);
    }

    public static boolean isGeofenceSchedulingEnabled() {
        return isOn("PREF_GEOFENCE_SCHEDULING", true);
    }

    public static boolean isNewGeofenceFlowEnabled() {
        return isOn("PREF_NEW_GEOFENCE_FLOW", true);
    }

    public static boolean isSecurityGeofenceEnabled() {
        return isOn("PREF_SECURITY_GEOFENCE", true);
    }

    public static boolean useNewPersonalisation() {
        return isOn("PREF_NEW_PERSONALISATION", true);
    }

    public static boolean isPushEnabled() {
        return isOn("PREF_PUSH", true);
    }

    public static boolean isNotificationEnabled() {
        return isOn("PREF_NOTIFICATIONS", true);
    }

    public static boolean isProSupported() {
        return isOn("PREF_PRO", true);
    }

    public static boolean isJsonLogUploadEnabled() {
        return isOn("PREF_JSON_LOG_UPLOAD", true);
    }

    /**
     * Swiping a connected service off its list: the hidden tweak "enable delete conn device".
     */
    public static boolean isSwipeDeleteEnabled() {
        return isDeleteConnService();
    }

    public static boolean isDebugEnabled() {
        return isOn("PREF_DEBUG", false);
    }

    public static boolean isDebugToastEnabled() {
        return isOn("PREF_DEBUG_TOAST", false);
    }

    public static boolean isApiLoggingEnabled() {
        return isOn("PREF_API_LOGGING", false);
    }

    public static boolean isEndpointSwitchEnabled() {
        return isOn("PREF_ENDPOINT_SWITCH", false);
    }

    public static boolean isSignalRCoreEnabled() {
        return isOn("PREF_SIGNALR_CORE", false);
    }

    public static boolean shouldShowIriNumber() {
        return isDisplayIriNumber();
    }

    public static boolean isQuestionNumberInTitleEnabled() {
        return isDisplayIriNumber();
    }

    public static boolean isMegaGetDisabled() {
        return isDisableMegaGet();
    }

    public static boolean isSoundDetectionEnabled() {
        return isShowSoundDetection();
    }

    public static boolean isDasProEnabled() {
        return isShowDasProEnrollment();
    }

    public static boolean isEvrilixEnabled() {
        return isEvrilix();
    }

    public static boolean isPinRequestEnabled() {
        return isEnablePinAuth();
    }

    // ---- logging ----

    private static final String TAG = "FeatureFlags";

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        AppLogger logger = appLogger;
        if (logger != null) {
            logger.d(tag + ": " + message);
        } else {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void logWithTag(String tag, String message) {
        log(tag, message);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    // ---- device times ----

    private static final String[] DEVICE_TIME_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"};

    /**
     * A device time text as a Date. A text without a zone is read as UTC wall time (toTimeZone
     * then places it in the device's zone); null when no pattern fits.
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : DEVICE_TIME_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(text.trim());
            } catch (ParseException e) {
                // the next pattern may fit
            }
        }
        Log.w(TAG, "parseDate: unreadable time " + text);
        return null;
    }

    /** A wall time read by parseDate, placed in the time zone timeZoneId; null for a null date. */
    public static Date toTimeZone(Date wallTime, String timeZoneId) {
        if (wallTime == null) {
            return null;
        }
        TimeZone zone = timeZoneId != null ? TimeZone.getTimeZone(timeZoneId) : TimeZone.getDefault();
        return shiftToZone(wallTime, zone);
    }

    private static Date shiftToZone(Date wallTime, TimeZone zone) {
        if (wallTime == null) {
            return null;
        }
        long millis = wallTime.getTime();
        return new Date(millis - zone.getOffset(millis));
    }

    /** The time of day of date in the time zone timeZoneId, as the phone shows times. */
    public static String formatTime(String timeZoneId, Date date) {
        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.getDefault());
        format.setTimeZone(timeZoneId != null ? TimeZone.getTimeZone(timeZoneId) : TimeZone.getDefault());
        return format.format(date);
    }

    // ---- values and indexes ----

    public static boolean objectsEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** Throws unless 0 <= index < size. */
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(index < 0
                    ? "index (" + index + ") must not be negative"
                    : "index (" + index + ") must be less than size (" + size + ")");
        }
        return index;
    }

    /** Throws unless 0 <= start <= end <= size. */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            if (start < 0 || start > size) {
                throw new IndexOutOfBoundsException(positionIndexMessage(start, "start index", size));
            }
            if (end < 0 || end > size) {
                throw new IndexOutOfBoundsException(positionIndexMessage(end, "end index", size));
            }
            throw new IndexOutOfBoundsException("end index (" + end + ") must not be less than start index (" + start + ")");
        }
    }

    /** The message for a position outside 0..size. */
    public static String positionIndexMessage(int index, String name, int size) {
        if (index < 0) {
            return name + " (" + index + ") must not be negative";
        }
        return name + " (" + index + ") must not be greater than size (" + size + ")";
    }

    // ---- views ----

    /** The theme's value of attribute, or null when the theme does not set it. */
    public static TypedValue resolveAttribute(Context context, int attribute) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attribute, value, true) ? value : null;
    }

    /** The resource the theme sets for attribute; throws, naming the component, when none is set. */
    public static int resolveAttribute(int attribute, Context context, String componentName) {
        TypedValue value = resolveAttribute(context, attribute);
        if (value == null) {
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme.",
                    componentName, context.getResources().getResourceName(attribute)));
        }
        return value.resourceId;
    }

    /** The distance from (centerX, centerY) to the furthest corner of a width x height view. */
    public static float computeRevealRadius(float centerX, float centerY, float width, float height) {
        double topLeft = Math.hypot(centerX, centerY);
        double topRight = Math.hypot(width - centerX, centerY);
        double bottomRight = Math.hypot(width - centerX, height - centerY);
        double bottomLeft = Math.hypot(centerX, height - centerY);
        return (float) Math.max(Math.max(topLeft, topRight), Math.max(bottomRight, bottomLeft));
    }

    // ---- task results ----

    /** Completes source with result when status is a success, else fails it with the status. */
    public static void setResultOrError(Status status, Object result, TaskCompletionSource source) {
        if (status.isSuccess()) {
            source.setResult(result);
        } else {
            source.setException(new ApiException(status));
        }
    }

    // ---- thermostats ----

    /** Whether the thermostat runs in one of its automatic heat/cool modes. */
    public static boolean isAutoSupported(ThermostatMode mode) {
        return mode == ThermostatMode.Auto || mode == ThermostatMode.AutoHeat || mode == ThermostatMode.AutoCool
                || mode == ThermostatMode.AutoHeat_Trans || mode == ThermostatMode.AutoCool_Trans;
    }

    /** The thermostat's model as analytics record it; "NA" when the model is not known. */
    public static String getThermostatType(Object device) {
        DeviceType2 type = asDeviceType(device);
        return type != null ? type.getDeviceTypeValue() : "NA";
    }

    /** Which cloud serves the thermostat: "Titan" or "CHIL"; "NA" when the model is not known. */
    public static String getThermostatSource(Object device) {
        DeviceType2 type = asDeviceType(device);
        if (type == null) {
            return "NA";
        }
        return DeviceType2.isTitanSupportedDevice(type) ? "Titan" : "CHIL";
    }

    private static DeviceType2 asDeviceType(Object device) {
        if (device instanceof DeviceType2) {
            return (DeviceType2) device;
        }
        if (device instanceof String) {
            return DeviceType2.getDeviceType((String) device);
        }
        if (device instanceof SortableCard) {
            return ((SortableCard) device).deviceType;
        }
        return null;
    }

    // ---- pro analytics ----

    /** The preference the pro analytics choice is kept under (DismissListener.getProAnalytics reads it). */
    private static final String KEY_PRO_ANALYTICS = "ProAnalyticStatusLogic.analyticsEnabled";

    /** Keeps the pro analytics choice held in status, then tells callback. */
    public static void applyAnalytics(ProAnalyticsStatus status, ResultHandler callback) {
        SharedPrefManager.getInstance().putBoolean2(status.analyticsEnabled, KEY_PRO_ANALYTICS);
        callback.dispatchSuccess();
    }

    // ---- thermostat menu ----

    /**
     * The thermostat's feature menu in the order it shows (the menu shows the first three and puts
     * the rest under "More"): mode, schedule and runtime always, the others when the thermostat
     * reports the part they control. Each item's label is its ThermostatFeature name.
     */
    public static List<ThermostatItem> getOptionItems(ThermostatDevice device) {
        List<ThermostatItem> items = new ArrayList<>();
        addOption(items, ThermostatFeature.MODE, R.string.cm_mode_title, modeIcon(device.heatCoolMode));
        if (device.hvacState != null) {
            addOption(items, ThermostatFeature.FAN, R.string.cm_fan_title, R.drawable.ic_cm_fan_auto);
        }
        if (device.fanSpeed != null) {
            addOption(items, ThermostatFeature.FAN_SPEED, R.string.fan_speed, R.drawable.ic_cm_fanspeed_auto);
        }
        addOption(items, ThermostatFeature.SCHEDULE, R.string.schedule, R.drawable.ic_cm_schedule);
        if (!device.zoneList.isEmpty()) {
            addOption(items, ThermostatFeature.SENSOR, R.string.stat_collage_item_title_sensors, R.drawable.ic_access_sensor);
        }
        boolean hasModel = device.statusHolder != null && device.statusHolder.model != null;
        if (hasModel && device.statusHolder.model.name != null) {
            addOption(items, ThermostatFeature.HUMIDIFIER, R.string.humidification, R.drawable.ic_cm_humidification);
        }
        if (hasModel && device.statusHolder.model.address != null) {
            addOption(items, ThermostatFeature.DEHUMIDIFIER, R.string.dehumidification, R.drawable.ic_cm_dehumidification);
        }
        if (device.currentSchedule != null) {
            addOption(items, ThermostatFeature.PRIORITY, R.string.comfort_priority, R.drawable.ic_cm_priority);
        }
        addOption(items, ThermostatFeature.RUNTIME, R.string.str_runtime, R.drawable.ic_cm_runtime);
        if (hasModel && device.statusHolder.model.manufacturerMask != null) {
            addOption(items, ThermostatFeature.VENTILATION, R.string.cm_ventilation_title, R.drawable.ic_cm_ventilation_on);
        }
        return items;
    }

    private static void addOption(List<ThermostatItem> items, ThermostatFeature feature, int titleRes, int iconRes) {
        items.add(new ThermostatItem(titleRes, iconRes, items.size(), feature.name()));
    }

    private static int modeIcon(ThermostatMode mode) {
        if (mode == ThermostatMode.Heat) {
            return R.drawable.ic_cm_mode_heat;
        }
        if (mode == ThermostatMode.Cool) {
            return R.drawable.ic_cm_mode_cool;
        }
        if (mode == ThermostatMode.Off) {
            return R.drawable.ic_cm_mode_off;
        }
        return R.drawable.ic_cm_mode_auto;
    }

    // ---- Z-Wave switches ----

    /** A dimmer level as the card shows it, e.g. "45%". */
    public static String formatBrightness(int level) {
        return level + "%";
    }

    /** "Updated" and the local time of a switch's last change; empty when there is none. */
    public static String formatTimestamp(Context context, String localTime) {
        if (localTime == null || context == null) {
            return "";
        }
        return context.getString(R.string.zwave_status_time, localTime);
    }

    /** The switch state an option tag asks for: 1 on, 0 off, -1 for the offline option. */
    public static int parseStatus(String optionTag) {
        Context context = AppContext.instance.getContext();
        if (context.getString(R.string.option_tag_switch_on).equals(optionTag)) {
            return 1;
        }
        if (context.getString(R.string.option_tag_switch_off).equals(optionTag)) {
            return 0;
        }
        return -1;
    }

    /** The option tag for a switch state: on (1), off (0), else offline; offline too when the panel is not shown. */
    public static String getStatusLabel(int state, DeviceStateManager panel) {
        Context context = AppContext.instance.getContext();
        if (panel != null && !panel.visible) {
            return context.getString(R.string.option_tag_switch_offline);
        }
        switch (state) {
            case 1:
                return context.getString(R.string.option_tag_switch_on);
            case 0:
                return context.getString(R.string.option_tag_switch_off);
            default:
                return context.getString(R.string.option_tag_switch_offline);
        }
    }

    // ---- contacts ----

    /** Read by the e-mail invite screen before it checks an address; no switch is behind it. */
    public static int flag;

    /**
     * The e-mail address of a contact picked with the e-mail picker (contactUri is its data row);
     * the address is empty when the row has none or cannot be read.
     */
    public static RPLCustomerEmail getContact(Context context, Uri contactUri) {
        RPLCustomerEmail email = new RPLCustomerEmail();
        email.mEmailAddress = "";
        if (context == null || contactUri == null) {
            return email;
        }
        String[] projection = {ContactsContract.CommonDataKinds.Email.ADDRESS};
        try (Cursor cursor = context.getContentResolver().query(contactUri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String address = cursor.getString(0);
                email.mEmailAddress = address != null ? address : "";
                email.mIsPrimary = true;
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "getContact: " + e.getMessage());
        }
        return email;
    }
}
