/*
 * Single tag key whose toString gives the "zone number" label that MotionZoneChangedTracker uses.
 */
package app.camera.status;

import app.analytics6.TagKey;

public enum ZoneNumberKey implements TagKey {

    ZONE_NUMBER("zone number");

    private String name;

    ZoneNumberKey (String namestr) {
        name = namestr;
    }

    public String toString() {
        return name;
    }
}
