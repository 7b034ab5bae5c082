/*
 * Single tag key whose toString gives the "zone number" label that MotionZoneSensitivityTracker
 * uses.
 */
package app.camera.status;

import app.analytics6.TagKey;

public enum ZoneSensitivityKey implements TagKey {

    ZONE_NUMBER("zone number");

    private String name;

    ZoneSensitivityKey (String namestr) {
        name = namestr;
    }

    public String toString() {
        return name;
    }
}
