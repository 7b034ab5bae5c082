/*
 * Tag keys for per-kind sensor counts at a location, each printing readable text such as "indoor
 * motion viewer count" for ISMV_COUNT and "outdoor motion viewer count" for OSMV_COUNT.
 */
package app.security2;

import app.analytics6.TagKey;

public enum SensorCountField implements TagKey {
    DOOR_SENSOR_COUNT("door access sensor count"),
    WINDOW_SENSOR_COUNT("window access sensor count"),
    ISMV_COUNT("indoor motion viewer count"),
    OSMV_COUNT("outdoor motion viewer count"),
    MOTION_SENSOR_COUNT("motion sensor count");

    private String name;
     SensorCountField(String name) {
         this.name = name;
     }

     @Override
     public String toString() {
         return name;
     }
}
