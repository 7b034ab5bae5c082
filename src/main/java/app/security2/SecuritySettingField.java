/*
 * Tag keys for the main security settings view; each constant's toString returns its readable
 * text, so EXIT_ENTRY_DELAY prints as "entry/exit delay" and ENTRY_DELAY as "entry delay".
 */
package app.security2;

import app.analytics6.TagKey;

public enum SecuritySettingField implements TagKey {
    GEOFENCE("geofencing"),
    ALEXA("alexa"),
    VOICE_COMMANDS("voice commands"),
    EXIT_ENTRY_DELAY("entry/exit delay"),
    ENTRY_DELAY("entry delay"),
    CHIME_SETTINGS("chime settings"),
    SENSOR_COUNT("sensor count"),
    ISSUE_COUNT("issue count");

    private String name;
     SecuritySettingField(String name) {
         this.name = name;
     }

     @Override
     public String toString() {
         return name;
     }
}
