/*
 * Wraps one SortableCard in a final field.
 */
package app.model;

import app.card.SortableCard;

public final class DeviceHolder {

    public final SortableCard device;

    public DeviceHolder(SortableCard device) {
        super();
        this.device = device;
    }

}
