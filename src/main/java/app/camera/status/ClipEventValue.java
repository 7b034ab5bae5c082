/*
 * Lists the tag values used with clip events, where toString gives the display text that the event
 * classes put into their tags.
 */
package app.camera.status;

import app.analytics6.DisplayLabel;

public enum ClipEventValue implements DisplayLabel {
    NA("NA"),
    CLIP_TYPE_SOUND("Sound"),
    CLIP_TYPE_MOTION("Motion"),
    CLIP_SAVE_METHOD_SWIPE("Event Swipe"),
    CLIP_SAVE_METHOD_VIEWING_SCREEN("From Viewing Screen"),
    CLIP_UNSAVED("Unsaved"),
    CLIP_SAVED("Saved"),
    YES("Yes"),
    NO("No");

    private String name;

    ClipEventValue(String _name) {
        name = _name;
    }

    public String toString() {
        return name;
    }
}
