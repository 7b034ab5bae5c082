/*
 * Lists the property keys of the maintenance cycle event; toString gives the exact key string
 * written into the event's JSON properties.
 */
package analytics3;

import app.analytics6.TagKey;

public enum MaintenanceCycleAttribute implements TagKey {
    FREQUENCY("frequency"),
    DAY("day"),
    TIME("time"),
    SCREEN_TYPE("screenType");

    private final String attrKey;

    MaintenanceCycleAttribute(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
