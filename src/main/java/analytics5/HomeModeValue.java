/*
 * Lists the geofence display values NA, Home, Away and Not Enabled; toString returns the readable
 * label.
 */
package analytics5;

import app.analytics6.DisplayLabel;

public enum HomeModeValue implements DisplayLabel {
    NA("NA"),
    HOME("Home"),
    AWAY("Away"),
    NOT_ENABLED("Not Enabled");

    private String name;

    HomeModeValue(String name) {
        this.name = name;
    }
    public String toString() {
        return this.name;
    }
}
