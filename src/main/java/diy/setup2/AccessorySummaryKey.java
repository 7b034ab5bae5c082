/*
 * Defines tag keys for an accessory summary: end state, total count, duration, and per-type counts
 * for access sensors, motion sensors, indoor and outdoor motion viewers and keyfobs. toString
 * gives the key text that is sent.
 */
package diy.setup2;

import app.analytics6.TagKey;

public enum AccessorySummaryKey implements TagKey {
    END_STATE("end state"), TOTAL_ACCESSORY_COUNT("total accessory count"), ACCESS_SENSOR_COUNT("access sensor count"), MOTION_SENSOR_COUNT(
            "motion sensor count"), INDOOR_MOTION_VIEWER_COUNT("indoor motion viewer count"), OUTDOOR_MOTION_VIEWER_COUNT(
            "outdoor motion viewer count"), KEY_FOB_COUNT("keyfob count"), DURATION("duration");

    private String name;

    private AccessorySummaryKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
