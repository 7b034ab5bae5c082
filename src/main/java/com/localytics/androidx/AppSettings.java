package com.localytics.androidx;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Retrieves configuration values used throughout the library.
 * Each option is taken from the override map when it holds the option's key,
 * otherwise it is read from the localytics.xml resources.
 */
public final class AppSettings {
    public static final LiveLogger logger = LiveLogger.getInstance();
    public static final HashMap<String, Object> optionOverrides = new HashMap<>();
    public volatile static AppSettings sSingleton;
    public static final DiySocketDeviceConfigurationMessageParser parser = new DiySocketDeviceConfigurationMessageParser(1);

    /**
     * @param context Android Context
     */
    public AppSettings(Context context) {
        Resources r = context.getResources();
        String packageName = context.getPackageName();

        // Every ConfigKey is set before any check below reads it. The override is chosen by
        // containsKey, so an override mapped to null still replaces the XML value.
        for (ConfigKey option : ConfigKey.values()) {
            final String key = ConfigKey.getKeyName(option);
            if (optionOverrides.containsKey(key)) {
                option.setOption(optionOverrides.get(key));
            } else {
                option.readFromLocalyticsXMLFile(r, packageName);
            }
        }

        String remoteUrl = null;
        if (!TextUtils.isEmpty(remoteUrl)) {
            ConfigKey.APP_KEY.setOption(remoteUrl);
        }

        // Verify application key
        if (TextUtils.isEmpty((String) ConfigKey.APP_KEY.getValue())) {
            // Construction fails when the app key is null or empty after overrides and XML are
            // applied, so no instance exists without a key.
            throw new androidx.fragment.app.SdkSetupException("App key must be specified in localytics.xml file for String key ll_app_key", 7);
        }

        // Missing FCM or location only logs a warning. The options stay enabled as configured.
        boolean fcmAvailable = Flags.fcmAvailable;
        if ((Boolean) ConfigKey.FCM_ENABLED.getValue() && !fcmAvailable) {
            logger.logEntry(LogLevel2.WARN, "Attempting to integrate FCM services without FCM available on device", null);
        }

        if ((Boolean) ConfigKey.PUSH_TRACKING_ENABLED.getValue() && !fcmAvailable) {
            logger.logEntry(LogLevel2.WARN, "Attempting to integrate push tracking activity without FCM available on device", null);
        }

        boolean locationAvailable = Flags.locationAvailable;
        if ((Boolean) ConfigKey.PLACES_ENABLED.getValue() && !locationAvailable) {
            logger.logEntry(LogLevel2.WARN, "Attempting to integrate Places without location available on device", null);
        }
    }

    /**
     * @return if the bad network upload is enabled
     */
    public static boolean isBadNetworkUploadEnabled() {
        // An interval of zero or less disables uploads for that network class.
        return getBadNetworkUploadInterval() > 0L;
    }

    /**
     * @return if the decent network upload is enabled
     */
    public static boolean isDecentNetworkUploadEnabled() {
        return getDecentNetworkUploadInterval() > 0L;
    }

    /**
     * @return if the great network upload is enabled
     */
    public static boolean isGreatNetworkUploadEnabled() {
        return getGreatNetworkUploadInterval() > 0L;
    }

    /**
     * @return if the wifi network upload is enabled
     */
    public static boolean isWifiUploadEnabled() {
        return getWifiUploadInterval() > 0L;
    }

    /**
     * @return if any upload is enabled
     */
    public static boolean isAnyUploadEnabled() {
        // True when any of the four intervals is positive. Order does not change the result.
        return isWifiUploadEnabled() ||
                isBadNetworkUploadEnabled() ||
                isDecentNetworkUploadEnabled() ||
                isGreatNetworkUploadEnabled();
    }

    /**
     * @return the app key
     */
    public static String getAppKey() {
        return (String) ConfigKey.APP_KEY.getValue();
    }

    /**
     * @return the interval to upload the bad network
     */
    public static long getBadNetworkUploadInterval() {
        return (Long) ConfigKey.BAD_NETWORK_UPLOAD_INTERVAL.getValue();
    }

    /**
     * @return the interval to upload the decent network
     */
    public static long getDecentNetworkUploadInterval() {
        return (Long) ConfigKey.DECENT_NETWORK_UPLOAD_INTERVAL.getValue();
    }

    /**
     * @return the default channel id
     */
    public static String getDefaultPushChannelId() {
        return (String) ConfigKey.DEFAULT_PUSH_CHANNEL_ID.getValue();
    }

    /**
     * @return the interval to upload the great network
     */
    public static long getGreatNetworkUploadInterval() {
        return (Long) ConfigKey.GREAT_NETWORK_UPLOAD_INTERVAL.getValue();
    }

    /**
     * @return the configuration instance
     */
    public static AppSettings getInstance() {
        // This only reads sSingleton. It throws until the singleton has been assigned elsewhere.
        if (sSingleton == null) {
            throw new androidx.fragment.app.SdkSetupException("Attempting to retrieve LocalyticsConfiguration before integrated. Call Localytics.integrate first to ensure proper setup.", 7);
        }
        return sSingleton;
    }

    public static long getMinRegionDwellTime() {
        return (long) ConfigKey.MIN_REGION_DWELL_TIME.getValue();
    }

    /**
     * @return the smallest enabled upload interval, or -1 if no upload is enabled
     */
    public static long getMinUploadInterval() {
        // -1 means no upload class is enabled, so callers must check for it before using the value
        // as an interval.
        if (!isBadNetworkUploadEnabled() && !isDecentNetworkUploadEnabled() && !isGreatNetworkUploadEnabled()
                && !isWifiUploadEnabled()) {
            return -1;
        }

        // At least one interval is enabled past the check above, so this seed is always replaced
        // or compared. For example, wifi 60 and bad 30 with the others disabled gives 30.
        long minUploadInterval = Integer.MAX_VALUE;

        if (isWifiUploadEnabled()) {
            minUploadInterval = getWifiUploadInterval();
        }
        if (isGreatNetworkUploadEnabled()) {
            minUploadInterval = Math.min(minUploadInterval, getGreatNetworkUploadInterval());
        }
        if (isDecentNetworkUploadEnabled()) {
            minUploadInterval = Math.min(minUploadInterval, getDecentNetworkUploadInterval());
        }
        if (isBadNetworkUploadEnabled()) {
            minUploadInterval = Math.min(minUploadInterval, getBadNetworkUploadInterval());
        }

        return minUploadInterval;
    }

    /**
     * @return the interval to upload to wifi
     */
    public static long getWifiUploadInterval() {
        return (Long) ConfigKey.WIFI_UPLOAD_INTERVAL.getValue();
    }

    /**
     * @return the interval to get locations
     */

    public static long getLocationUpdateInterval() {
        return (Long) ConfigKey.LOCATION_UPDATE_INTERVAL.getValue();
    }

    public static long getLocationMaxWaitTime() {
        Long time = (Long) ConfigKey.LOCATION_MAX_WAIT_TIME.getValue();
        // A non-positive max wait falls back to three update intervals. An update interval of
        // 10000 gives 30000.
        if (time <= 0) {
            time = getLocationUpdateInterval() * 3;
        }
        return time;
    }
}
