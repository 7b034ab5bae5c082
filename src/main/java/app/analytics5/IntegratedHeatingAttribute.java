package app.analytics5;

import app.analytics6.TagKey;

public enum IntegratedHeatingAttribute implements TagKey {
    STATUS("status"),
    MASTER_DEVICE_TYPE("masterDeviceType"),
    /**
     * Sends "selectedTormeRexCount"; the constant name and the key string differ.
     */
    SELECTED_D6_COUNT("selectedTormeRexCount");

    private String attrKey;

    IntegratedHeatingAttribute(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
