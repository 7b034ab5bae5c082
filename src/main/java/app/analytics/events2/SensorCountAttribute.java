/*
 * Names the JSON keys for counts of sensors by state and by kind, plus one screen type key.
 * toString returns the key string.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum SensorCountAttribute implements TagKey {
    COUNT_SENSOR("numberOfSensors"),
    COUNT_FAULTY_SENSOR("numberOfFaultySensors"),
    COUNT_COVERED_TAMPERED_SENSOR("numberOfCoverTamperedSensors"),
    COUNT_LOW_BATTERY_SENSOR("numberOfLowBatterySensors"),
    COUNT_OFFLINE_SENSOR("numberOfOfflineSensors"),
    COUNT_BYPASSED_SENSOR("numberOfByPassedSensors"),
    COUNT_NORMAL_SENSOR("numberOfNormalSensors"),
    COUNT_OPEN_SENSOR("numberOfOpenSensors"),
    /**
     * Unlike its neighbours, this key carries a screen label, not a count.
     */
    SCREEN_TYPE("screenType"),
    COUNT_DOOR_CONTACT_SENSOR("numberOfDoorContactSensors"),
    COUNT_WINDOW_CONTACT_SENSOR("numberOfWindowContactSensors"),
    COUNT_MOTION_SENSOR("numberOfMotionSensors"),
    /**
     * The ISMV and OSMV constants map to the indoor and outdoor motion viewer count keys.
     */
    COUNT_ISMV_SENSOR("numberOfIndoorMotionViewers"),
    COUNT_OSMV_SENSOR("numberOfOutdoorMotionViewers");
    
    private final String attrKey;

    SensorCountAttribute(String str) {
        this.attrKey = str;
    }

    @Override
    public final String toString() {
        return this.attrKey;
    }
}
