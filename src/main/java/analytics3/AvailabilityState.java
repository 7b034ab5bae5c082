/*
 * Availability display labels; toString returns the text verbatim, so NOT_AVAILABLE's label keeps
 * its leading space.
 */
package analytics3;

import app.analytics6.DisplayLabel;

public enum AvailabilityState implements DisplayLabel {
    AVAILABLE("Available"),
    NOT_AVAILABLE(" Not Available");

    private final String value;

    AvailabilityState(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

}
