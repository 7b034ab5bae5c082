/*
 * Display values for a sensor tag, covering on/off state and door or window kind, printed as "On",
 * "Off", "Door" and "Window".
 */
package app.security2;

import app.analytics6.DisplayLabel;

public enum SensorStateValue implements DisplayLabel {
    ON("On"),
    OFF("Off"),
    DOOR("Door"),
    WINDOW("Window");

    private String name;
     SensorStateValue(String name) {
         this.name = name;
     }

     @Override
     public String toString() {
         return name;
     }
}
