/*
 * Outcome labels for finalizing; FAIL ends in a dash and space so failWith can append a cause.
 */
package app.setup4;

import app.analytics6.DisplayLabel;

public enum FinalizeResult implements DisplayLabel {
    SUCCESS("Success"),
    FAIL("Failed - ");
    
    public String name;

    private FinalizeResult(String name2) {
        this.name = name2;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
