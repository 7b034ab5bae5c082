/*
 * Tag keys for clip analytics events; toString returns each label, so CATEGORY_ID prints as
 * "Category".
 */
package app.camera.status;

import app.analytics6.TagKey;

public enum  ClipEventKey2 implements TagKey {
    DURATION("duration"),
    END_STATE("end state"),
    DEVICE_TYPE("device type"),
    CATEGORY_ID("Category"),
    EVENT_TIME_STAMP("event time stamp");

    private String name;

    ClipEventKey2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
