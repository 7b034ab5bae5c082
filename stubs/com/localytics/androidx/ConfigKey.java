// Stand-in for the analytics SDK's internal ConfigKey (its options, each with a key and a default).
package com.localytics.androidx;

import android.content.res.Resources;

/**
 * The SDK's options. Each reads its value from the app's resources under its key (ll_...) when the
 * app gives one there, else keeps its default; setOption overrides it. Hosts default to this machine.
 */
public enum ConfigKey {
    APP_KEY("ll_app_key", ""),
    ANALYTICS_HOST("ll_analytics_host", "127.0.0.1"),
    PROFILES_HOST("ll_profiles_host", "127.0.0.1"),
    MANIFEST_HOST("ll_manifest_host", "127.0.0.1"),
    MESSAGING_HOST("ll_messaging_host", "127.0.0.1"),
    RPV_DEVICE_INFO_HOST("ll_rpv_device_info_host", "127.0.0.1"),
    RPV_DEVICE_EVENTS_HOST("ll_rpv_device_events_host", "127.0.0.1"),
    LOGUANA_PAIRING_HOST("ll_loguana_pairing_host", "127.0.0.1"),
    LOGUANA_ENABLED("ll_loguana_enabled", Boolean.FALSE),
    USE_HTTPS("ll_use_https", Boolean.TRUE),
    FCM_ENABLED("ll_fcm_push_services_enabled", Boolean.FALSE),
    PUSH_TRACKING_ENABLED("ll_push_tracking_activity_enabled", Boolean.FALSE),
    PLACES_ENABLED("ll_places_enabled", Boolean.FALSE),
    REFERRAL_RECEIVER_ENABLED("ll_referral_receiver_enabled", Boolean.FALSE),
    COLLECT_ADVERTISING_ID("ll_collect_adid", Boolean.FALSE),
    IGNORE_STANDARD_EVENT_CLV("ll_ignore_standard_event_clv", Boolean.FALSE),
    PRIVACY_OPT_IN_STATUS_FROM_SERVER("ll_privacy_opt_in_status_from_server", Boolean.FALSE),
    SESSION_TIMEOUT("ll_session_timeout_seconds", 1800L),
    BAD_NETWORK_UPLOAD_INTERVAL("ll_bad_network_upload_interval_seconds", 90L),
    DECENT_NETWORK_UPLOAD_INTERVAL("ll_decent_network_upload_interval_seconds", 30L),
    GREAT_NETWORK_UPLOAD_INTERVAL("ll_great_network_upload_interval_seconds", 10L),
    WIFI_UPLOAD_INTERVAL("ll_wifi_upload_interval_seconds", 5L),
    DEFAULT_PUSH_CHANNEL_ID("ll_default_push_channel_id", "default"),
    DEFAULT_PUSH_CHANNEL_NAME("ll_default_push_channel_name", "Notifications"),
    DEFAULT_PUSH_CHANNEL_DESCRIPTION("ll_default_push_channel_description", "Notifications from the app"),
    DEFAULT_PUSH_CHANNEL_PRIORITY("ll_default_push_channel_priority", 3),
    DEFAULT_PLACES_CHANNEL_ID("ll_default_places_channel_id", "places"),
    DEFAULT_PLACES_CHANNEL_NAME("ll_default_places_channel_name", "Places"),
    DEFAULT_PLACES_CHANNEL_DESCRIPTION("ll_default_places_channel_description", "Notifications about places"),
    DEFAULT_PLACES_CHANNEL_PRIORITY("ll_default_places_channel_priority", 3),
    MAX_MONITORING_REGIONS("ll_max_monitoring_regions", 20),
    REGION_THROTTLE_TIME("ll_region_throttle_time_seconds", 5L),
    MIN_REGION_DWELL_TIME("ll_min_region_dwell_time_seconds", 5L),
    MAX_REGION_DWELL_TIME("ll_max_region_dwell_time_seconds", 86400L),
    LOCATION_UPDATE_INTERVAL("ll_location_update_interval_seconds", 300L),
    LOCATION_FASTEST_UPDATE_INTERVAL("ll_location_fastest_update_interval_seconds", 60L),
    LOCATION_MAX_WAIT_TIME("ll_location_max_wait_time_seconds", 900L),
    LOCATION_PRIORITY("ll_location_priority", 102);

    private final String key;
    private final Object defaultValue;
    private volatile Object value;

    ConfigKey(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public static String getKeyName(ConfigKey option) {
        return option.key;
    }

    public Object getValue() {
        return value;
    }

    public void setOption(Object option) {
        value = option;
    }

    /** The app's resource under the key, read as the type of the default; the default when there is none. */
    public void readFromLocalyticsXMLFile(Resources resources, String packageName) {
        if (defaultValue instanceof Boolean) {
            int id = resources.getIdentifier(key, "bool", packageName);
            value = id != 0 ? (Object) resources.getBoolean(id) : defaultValue;
        } else if (defaultValue instanceof Integer) {
            int id = resources.getIdentifier(key, "integer", packageName);
            value = id != 0 ? (Object) resources.getInteger(id) : defaultValue;
        } else if (defaultValue instanceof Long) {
            int id = resources.getIdentifier(key, "integer", packageName);
            value = id != 0 ? (Object) (long) resources.getInteger(id) : defaultValue;
        } else {
            int id = resources.getIdentifier(key, "string", packageName);
            value = id != 0 ? resources.getString(id) : defaultValue;
        }
    }
}
