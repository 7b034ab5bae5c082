/*
 * Tag keys describing one sensor, printing readable text such as "sensor is" for SENSOR_IS and
 * "status" for SENSOR_STATUS.
 */
package app.security2;

import app.analytics6.TagKey;

public enum SensorField implements TagKey {

    SENSOR_TYPE("sensor type"),
    NAME("name"),
    SENSOR_IS("sensor is"),
    SENSOR_STATUS("status"),
    CHIME("chime"),
    BATTERY("battery");

    private String name;
     SensorField(String name) {
         this.name = name;
     }

     @Override
     public String toString() {
         return name;
     }
}
