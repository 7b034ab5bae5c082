/*
 * Outcome labels for the set-up step; FAIL ends in a dash and space so failWith can append a
 * cause.
 */
package app.setup4;

import app.analytics6.DisplayLabel;

public enum SetUpBaseStationResult implements DisplayLabel {
    SUCCESS("Success"),
    FAIL("Failed - ");
    
    public String name;

    private SetUpBaseStationResult(String name2) {
        this.name = name2;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
