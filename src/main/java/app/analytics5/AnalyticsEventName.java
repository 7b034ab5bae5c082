/*
 * Lists the analytics event labels for thermostat screens and actions, and each constant carries
 * the exact text its event is reported under. The event classes return one of these from getEvent.
 * MovedSensorEvent gives MOVED_IAS and OptimiseEvent gives UPDATED_OPTIMISE. toString supplies the
 * text, so MOVED_IAS is reported as "Moved Indoor Air Sensor".
 */
package app.analytics5;

import app.analytics6.EventLabel;

public enum AnalyticsEventName implements EventLabel {
    VIEWED_HVAC_MODE("Viewed HVAC Mode"),
    VIEWED_INFO_SCREEN("Viewed Info Screen"),
    VIEWED_SCHEDULE("Viewed Schedule"),
    CHANGED_SCHEDULE_STATUS("Changed Schedule Status"),
    CREATED_NEW_SCHEDULE("Created New Schedule"),
    EDITED_SCHEDULE_PERIOD("Edited Schedule Period"),
    CHANGED_SETPOINT("Changed Setpoint"),
    CHANGED_HVAC_MODE("Changed HVAC Mode"),
    CHANGED_FAN_MODE("Changed Fan Mode"),
    CHANGED_FAN_SPEED("Changed Fan Speed"),
    VIEWED_PRIORITY("Viewed Priority"),
    CHANGED_PRIORITY("Changed Priority"),
    VIEWED_VENTILATION("Viewed Ventilation"),
    CHANGED_VENTILATION("Changed Ventilation"),
    VIEWED_HUMIDIFICATION("Viewed Humidification"),
    CHANGED_HUMIDIFICATION("Changed Humidification"),
    VIEWED_WINDOW_PROTECTION("Viewed Window Protection"),
    CHANGED_WINDOW_PROTECTION("Changed Window Protection"),
    VIEWED_DEHUMIDIFICATION("Viewed Dehumidification"),
    CHANGED_DEHUMIDIFICATION("Changed Dehumidification"),
    VIEWED_DHW_MODE("Viewed DHW Mode"),
    CHANGED_DHW_MODE("Changed DHW Mode"),
    /**
     * Constant names are shorter than their text: UPDATED_AR reports as "Updated Adaptive
     * Recovery". Match recorded events by the text, not by the name.
     */
    UPDATED_AR("Updated Adaptive Recovery"),
    UPDATED_FINE_TUNE("Updated Fine Tune"),
    UPDATED_OPTIMISE("Updated Optimise"),
    VIEWED_IAS("Viewed Indoor Air Sensors"),
    VIEWED_IAS_DETAILS("Viewed Indoor Air Sensor Details"),
    VIEWED_IAS_DELETE_INFO("Viewed Delete Indoor Air Sensor Info"),
    IDENTIFIED_IAS("Identified Indoor Air Sensor"),
    MOVED_IAS("Moved Indoor Air Sensor"),
    SEARCH_THERMOSTAT("Searched for Thermostats"),
    CONFIRM_THERMOSTAT_READY("Confirmed Thermostat Ready"),
    COMPARE_WIFI_NETWORK("Compared Wi-Fi Networks"),
    VIEWED_CONTACT_CUSTOMER_CARE("Viewed Contact Customer Care"),
    VIEWED_INST_WIFI_SELECTION("Viewed Instructions for Wi-Fi Selection"),
    VIEWED_COMPLETE_INST_STAT("Viewed Complete Installation in Stat"),
    VIEWED_PREPARE_STAT("Viewed Prepare Thermostat"),
    VIEWED_FILTER_REMINDER("Viewed Filter Reminder"),
    UPDATED_FILTER_REMINDER("Updated Filter Reminder"),
    RESET_FILTER_REMINDER("Reset Filter Reminder"),
    /**
     * SELECTED_RUNTIME_REPORT and VIEWED_RUNTIME_REPORT are separate events with different text;
     * ViewRuntimeReportEvent uses the viewed one.
     */
    SELECTED_RUNTIME_REPORT("Selected Runtime Report"),
    VIEWED_RUNTIME_REPORT("Viewed Runtime Report"),
    SELECTED_RUNTIME_TIME_FRAME("Selected Runtime Timeframe"),
    SELECTED_RUNTIME_GRANULARITY("Selected Runtime Granularity"),
    IMPORTED_TCC_DEVICES("Imported TCC Devices"),
    DASHBOARD_SCREEN_VIEWED("Viewed Dashboard Screen"),
    CAMERA_SCREEN_VIEWED("Viewed Camera Screen");

    /**
     * Set once per constant and final, so a label cannot change at runtime.
     */
    private final String attrEvents;

    /**
     *
     * @param eventName String
     */
    AnalyticsEventName(String eventName) {
        this.attrEvents = eventName;
    }

    /**
     *
     * @return String
     */
    public String toString() {
        // Returns the text, not the constant name. Renaming a constant leaves recorded events
        // unchanged, but editing a string changes what is recorded from then on.
        return this.attrEvents;
    }
}
