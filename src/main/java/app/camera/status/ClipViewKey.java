/*
 * Tag keys for the clip-viewed event; toString gives the names under which ClipViewedEvent records
 * trigger, view length and time stamp.
 */
package app.camera.status;

import app.analytics6.TagKey;

public enum ClipViewKey implements TagKey {

    CLIP_TRIGGER_KEY("clip type"),
    VIEW_DURATION_KEY("view length"),
    TIMESTAMP("time stamp");

    private String _name;

    ClipViewKey(String name) {
        this._name = name;
    }
    @Override
    public String toString() {
        return _name;
    }
}
