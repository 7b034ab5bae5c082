/*
 * Single key whose toString, "screenType", GeofenceSettingSelectEvent uses to store the EntryPoint
 * label.
 */
package app.event.rebate;

import app.analytics6.TagKey;

public enum GeofenceScreenTypeKey implements TagKey {
    SCREEN_TYPE("screenType");

    private String name;

    GeofenceScreenTypeKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
