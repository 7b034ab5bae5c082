/*
 * A single display value for a cancelled outcome; toString returns "Cancelled".
 */
package app.analytics.events2;

import app.analytics6.DisplayLabel;

public enum CancelState implements DisplayLabel {
    CANCELLED("Cancelled");
    
    private final String value;

    CancelState(String str) {
        this.value = str;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
