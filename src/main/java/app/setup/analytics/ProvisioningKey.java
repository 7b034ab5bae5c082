/*
 * Tag keys for the provisioning event. toString returns each key's label text, such as
 * "Provisioning Status".
 */
package app.setup.analytics;

import app.analytics6.TagKey;

/**
 *  keys
 */
public enum ProvisioningKey implements TagKey {
    EVENT_TIME_STAMP("TimeStamp"),
    PROVISIONING_STATUS("Provisioning Status"),
    DURATION("duration");

    private String name;

    ProvisioningKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
