/*
 * Single-constant DisplayLabel whose toString returns its text verbatim, so it can fill a
 * label-typed parameter such as a search cta.
 */
package analytics3;

import app.analytics6.DisplayLabel;

public enum ValveInstructions implements DisplayLabel {

    VALVE_INSTRUCTIONS("Valve Instructions");

    private final String attrKey;

    ValveInstructions(String value) {
        this.attrKey = value;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
