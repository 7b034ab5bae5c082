/*
 * Display labels for stream analytics tags: NA, HD or VGA resolution, Yes/No, and the Home, Away
 * or Not Enabled geofence states.
 */
package analytics5;

import app.analytics6.DisplayLabel;

public enum StreamValue implements DisplayLabel {
    NA("NA"),
    RESOLUTION_HD("HD"),
    RESOLUTION_VGA("VGA"),
    YES("Yes"),
    NO("No"),
    HOME("Home"),
    AWAY("Away"),
    NOT_ENABLED("Not Enabled");

    private String name;

    StreamValue(String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
