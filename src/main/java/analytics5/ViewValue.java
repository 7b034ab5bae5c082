/*
 * Display labels for view analytics, matching StreamValue; HomeModeTracker uses Yes/No for night
 * mode and Home, Away or Not Enabled for geofence.
 */
package analytics5;

import app.analytics6.DisplayLabel;

public enum ViewValue implements DisplayLabel {
    NA("NA"),
    RESOLUTION_HD("HD"),
    RESOLUTION_VGA("VGA"),
    YES("Yes"),
    NO("No"),
    HOME("Home"),
    AWAY("Away"),
    NOT_ENABLED("Not Enabled");

    private String name;

    ViewValue(String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
