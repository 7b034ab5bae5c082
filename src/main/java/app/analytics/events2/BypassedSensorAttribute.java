/*
 * Names the JSON keys for a device mode change event: the bypassed sensors, the timer, the time
 * taken and the outcome. toString returns the key string.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum BypassedSensorAttribute implements TagKey {
    SENSOR_BYPASSED_LIST("sensorsBypassed"),
    SENSOR_BYPASSED_COUNT("numberOfSensorsBypassed"),
    CHANGE_TIMER_VALUE("statusChangeTimer"),
    TIME_TAKEN("timeTaken"),
    STATUS("status"),
    ERROR_DESC("errorDescription");
    
    private final String attrKey;

    BypassedSensorAttribute(String str) {
        this.attrKey = str;
    }

    @Override
    public final String toString() {
        return this.attrKey;
    }
}
