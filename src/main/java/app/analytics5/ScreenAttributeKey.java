package app.analytics5;

import app.analytics6.TagKey;

/**
 * toString returns the key text, not the name. SELECTED_D6_COUNT gives "selectedTormeRexCount".
 */
public enum ScreenAttributeKey implements TagKey {
    ACTION("action"),
    SCREEN_TYPE("screenType"),
    OPTED_OUT("optOut"),
    MASTER_DEVICE_TYPE("masterDeviceType"),
    SELECTED_D6_COUNT("selectedTormeRexCount");

    private String attrKey;

    /**
     *
     * @param attrKey String
     */
    ScreenAttributeKey(String attrKey) {
        this.attrKey = attrKey;
    }

    /**
     *
     * @return String
     */
    @Override
    public String toString() {
        return this.attrKey;
    }
}
