/*
 * Single-constant DisplayLabel whose toString returns the label text exactly as declared.
 */
package analytics3;

import app.analytics6.DisplayLabel;

public enum WldType implements DisplayLabel {
    WLD("WLD");

    private final String attrKey;

    WldType(String value) {
        this.attrKey = value;
    }

    @Override
    public String toString() {
        return attrKey;
    }

}
