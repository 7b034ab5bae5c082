/*
 * Carries the WLD association menu entry, whose toString returns "WLD Association" for use as an
 * analytics value.
 */
package analytics3;

import app.analytics6.DisplayLabel;

public enum WldAssociationMenuItem implements DisplayLabel {
    WLD_ASSOCIATION("WLD Association");

    private final String value;

    WldAssociationMenuItem(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
