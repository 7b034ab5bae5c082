/*
 * Defines the end state, signal strength and duration tag keys that SensorLocationCheckState
 * fills, each sent as its toString text.
 */
package diy.setup2;

import app.analytics6.TagKey;

public enum SignalStrengthKey implements TagKey {
    END_STATE("end state"), SIGNAL_STRENGTH("signal strength"), DURATION("duration");

    private String name;

    private SignalStrengthKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
