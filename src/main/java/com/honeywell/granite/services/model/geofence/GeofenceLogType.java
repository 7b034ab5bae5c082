/*
 * Lists the geofence log categories, each paired with a readable display name, and maps a name
 * back to its constant.
 */
package com.honeywell.granite.services.model.geofence;

/**
 * Geofence log type enum class
 */

public enum GeofenceLogType {

    // LOG types
    LOGIN("Login"),
    LOGOUT("Logout"),
    APP_FG("AppFg"),
    APP_BG("AppBg"),
    EVENT("Event"),
    EVENT_DROPPED("Event Dropped"),
    EVENT_STATUS("Event Status"),
    EVENT_ACCURACY("Event Accuracy"),
    EVENT_ACCURACY_INVALID("Event Accuracy Invalid"),
    LOCATION_UPDATE_EVENT_DROPPED("Location Invalid - Event Dropped"),
    MONITORING_STATUS("Monitoring Status"),
    LOCATION_SERVICE_ENABLED("Location Service Enabled"),
    LOCATION_SERVICE_DISABLED("Location Service Disabled"),
    BOOT_COMPLETE("Boot complete"),
    BOOT_COMPLETE_STORED_REREGISTER("Register with Stored Data after Boot complete"),
    CONFIG_CHANGE("Config Change"),
    CLEAR_LOG("Clear Log"),
    EVENT_WORK_SCHEDULED("Event Work Scheduled"),
    EVENT_WORK_EXECUTED("Event Work Executed"),
    EVENT_WORK_CANCELLED("Event Work Cancelled"),
    UNKNOWN("Unknown");

    private final String mTypeName;

    GeofenceLogType(String pLogType) {
        this.mTypeName = pLogType;
    }

    /**
     * Matches on the display name, ignoring case, not on the constant name: "event dropped" gives
     * EVENT_DROPPED, but "EVENT_DROPPED" or null give UNKNOWN.
     */
    public static GeofenceLogType getGeofenceLogType(String pLogType) {
        for (GeofenceLogType logType : GeofenceLogType.values()) {
            if (logType.getTypeName().equalsIgnoreCase(pLogType))
                return logType;
        }
        return GeofenceLogType.UNKNOWN;
    }

    public String getTypeName() {
        return mTypeName;
    }
}
