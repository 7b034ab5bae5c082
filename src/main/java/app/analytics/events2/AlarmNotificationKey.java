/*
 * Property keys for two alarm notification settings; each constant's toString returns its JSON key
 * rather than its enum name.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum AlarmNotificationKey implements TagKey {
    MODE_CHANGE_ALERTS("modeChangeAlertNotification"),
    SENSOR_STATUS_ALERT("accessSensorChangeStatusAlertNotification");

    private String attrKey;

    AlarmNotificationKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
