/*
 * Keys for the registration event; toString yields each JSON key. LOCATION_ID is written into the
 * separate location object, not into the event properties.
 */
package app.setup.hero;

import app.analytics6.TagKey;

public enum RegistrationAttributeKey implements TagKey {
    STATUS("status"),
    ERROR_DESCRIPTION("errorDescription"),
    TASK_ID("taskID"),
    LOCATION_ID("locationID"),
    DEVICE_ID("deviceID");

    private final String attrKey;

    RegistrationAttributeKey(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
