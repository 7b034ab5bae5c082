/*
 * Display labels for clip-viewed tag values; ClipViewedEvent uses Motion for motion clips and
 * Others for every other clip type.
 */
package app.camera.status;

import app.analytics6.DisplayLabel;

public enum ClipViewValue implements DisplayLabel {

    NA("NA"),
    CLIP_TYPE_MOTION("Motion"),
    CLIP_TYPE_OTHERS("Others"),
    YES("Yes"),
    NO("No");


    private String _name;

    ClipViewValue(String name) {
        this._name = name;
    }
    public String toString() {
        return _name;
    }
}
