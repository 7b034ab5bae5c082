package app.camera.settings;

import app.analytics6.TagKey;

/**
 * Attributes of firmware version settings for analytics.
 */
public enum FirmwareVersionAttr implements TagKey {
    // CHECKSTYLE:OFF
    FIRMWARE_VERSION("fwVersion")
    ;
    // CHECKSTYLE:ON

    private final String attrKey;

    /**
     * toString returns this key, used as the analytics property name.
     */
    FirmwareVersionAttr(String attrKey){
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
