/*
 * One display label, NOT_APPLICABLE, whose toString returns "NA"; GeofenceRadiusUpdatedEvent
 * writes it as its radius value.
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

public enum NotApplicableValue implements DisplayLabel {
    NOT_APPLICABLE("NA");

    private String mConnectionResultValue;

    NotApplicableValue(String mConnectionEventKey) {
        this.mConnectionResultValue = mConnectionEventKey;
    }

    @Override
    public String toString() {
        return mConnectionResultValue;
    }
}
