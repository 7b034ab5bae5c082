/*
 * Tag keys for the motion-settings-viewed event: the detection state, whether zones were saved,
 * and a sensitivity for each of four zones; toString gives the tag name.
 */
package app.camera.status;

import app.analytics6.TagKey;

public enum MotionSettingsKey implements TagKey {
    MOTION_DETECTION("motion detection"),
    MOTION_ZONES_SAVED("motion zones saved"),
    ZONE_1_SENSITIVITY("zone 1 sensitivity"),
    ZONE_2_SENSITIVITY("zone 2 sensitivity"),
    ZONE_3_SENSITIVITY("zone 3 sensitivity"),
    ZONE_4_SENSITIVITY("zone 4 sensitivity");

    private String name;

    MotionSettingsKey(String _name) {
        name = _name;
    }

    public String toString() {
        return name;
    }
}
