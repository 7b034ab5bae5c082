/*
 * Defines the two tag keys for Alexa setup metrics, and toString returns each key's readable
 * label.
 */
package app.alexa.setup;

import app.analytics6.TagKey;

public enum AlexaMetricKey implements TagKey {
    END_STATE("end state"),
    DURATION("duration");

    private String name;

    private AlexaMetricKey(String name) {
        this.name = name;
    }

    public final String toString() {
        return name;
    }
}
