package analytics.events;

import app.analytics6.TagKey;

/**
 * This class represents the device type parameter
 */
public enum DeviceTypeParam implements TagKey {
    /**
     * Single tag key; toString yields its label, not the constant name.
     */
    DeviceType("device type");

    private final String name;

    DeviceTypeParam(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
