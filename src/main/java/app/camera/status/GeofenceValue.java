/*
 * Value labels for geofence and camera-type tags; toString returns each constant's label, with NA
 * for no value and "Not Enabled" for a disabled geofence.
 */
package app.camera.status;

import app.analytics6.DisplayLabel;

public enum GeofenceValue implements DisplayLabel {

    NA("NA"),
    DEVICE_TYPE_C2("Lyric C2 Wi-Fi Security Camera"),
    DEVICE_TYPE_C1("Lyric C1 Wi-Fi Security Camera"),
    NOT_ENABLED("Not Enabled");

    private String name;

    GeofenceValue (String namestr) {
        name = namestr;
    }

    public String toString() {
        return name;
    }
}
