/*
 * Labels for clip analytics tag values, including the Not Enabled text used for geofence; toString
 * returns the display label that is stored in tags.
 */
package app.camera.status;

import app.analytics6.DisplayLabel;

public enum ClipValue implements DisplayLabel {
    NA("NA"),
    CLIP_TYPE_SOUND("Sound"),
    CLIP_TYPE_MOTION("Motion"),
    CLIP_SAVE_METHOD_SWIPE("Event Swipe"),
    NOT_ENABLED("Not Enabled"),
    CLIP_SAVE_METHOD_VIEWING_SCREEN("From Viewing Screen");

    private String _name;

    ClipValue(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }
}
