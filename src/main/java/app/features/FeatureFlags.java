package app.features;

import app.auth.AppLogger;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

/**
 * Feature switches. Each is an int in the app's shared preferences, 1 for on, under its PREF_ key
 * (the hidden settings screen lists the tweaks under the same names). Released features are on
 * unless their key holds 0; tweaks are off unless their key holds 1.
 */
public final class FeatureFlags {

    /**
     * Logger set up by the start threads.
     */
    public static AppLogger appLogger;

    private FeatureFlags() {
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

    public static boolean isShowSoundDetection() {
        return isOn("PREF_SHOW_SOUND_DETECTION", false);
    }

    public static boolean isShowDasProEnrollment() {
        return isOn("PREF_SHOW_DAS_PRO_ENROLLMENT", false);
    }

    public static boolean isDisableZallator() {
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

    public static boolean isSwipeDeleteEnabled() {
        return isOn("PREF_SWIPE_DELETE", true);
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

    public static boolean isZallaTorDisabled() {
        return isDisableZallator();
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
}
