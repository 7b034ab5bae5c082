/*
 * Value labels for live stream view tags: NA, camera types, HD and VGA resolutions, "Not Enabled",
 * the "First View" and "Restart" triggers, and Yes or No. toString returns each label.
 */
package app.camera.status;

import app.analytics6.DisplayLabel;

public enum ViewEventValue implements DisplayLabel {

    NA                  ("NA"),
    DEVICE_TYPE_C2      ("Lyric C2 Wi-Fi Security Camera"),
    DEVICE_TYPE_C1      ("Lyric C1 Wi-Fi Security Camera"),
    RESOLUTION_HD       ("HD"),
    RESOLUTION_VGA      ("VGA"),
    NOT_ENABLED         ("Not Enabled"),
    TRIGGER_FIRST_VIEW  ("First View"),
    TRIGGER_RESTART     ("Restart"),
    YES                 ("Yes"),
    NO                  ("No");

    private String name;

    ViewEventValue (String namestr) {
        name = namestr;
    }

    public String toString() {
        return name;
    }
}
