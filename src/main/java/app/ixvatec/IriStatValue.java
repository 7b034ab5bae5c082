/*
 * Display texts for IRI tag values, including completed, not-completed and error outcomes;
 * toString returns each constant's stored text.
 */
package app.ixvatec;

import app.analytics6.DisplayLabel;

public enum IriStatValue implements DisplayLabel {
    NOT_APPLICABLE("Not Applicable"),
    COMPLETED("Completed"),
    NOT_COMPLETED("Not Completed"),
    ERROR_IRI_CONFIG("Error in IRI Config Setting"),
    CANCELED("Canceled"),
    TRUE("True"),
    FALSE("False");

    private String name;

    IriStatValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
