/*
 * Holds the names DeviceLocationEvent uses for submission, location and Wi-Fi properties;
 * WIFI_STATUS is spelled "wiFiStatus" and PRO_ID is "partnerAccountID".
 */
package app.event.rebate;

import app.analytics6.TagKey;

/**
 * Enum for proSubmission Key
 *
 */
public enum ProSubmissionKey implements TagKey {

    PRO_ID("partnerAccountID"),
    TASK_ID("taskID"),
    ERROR_DESCRIPTION("errorDescription"),
    STATUS("status"),
    LOCATION_ID("locationID"),
    DEVICE_ID("deviceID"),
    WIFI_STATUS("wiFiStatus");

    private String name;

    private ProSubmissionKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
