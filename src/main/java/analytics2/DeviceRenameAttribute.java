package analytics2;

import app.analytics6.TagKey;

/**
 * Keys for the device rename event. toString gives the reported key name.
 */
public enum DeviceRenameAttribute implements TagKey {
    /**
     * The user-set name of the device, prior to being renamed.
     */
    OLD_NAME("oldName"),
    /**
     * The new name of the device.
     */
    NEW_NAME("newName");

    private String attrKey;

    DeviceRenameAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
