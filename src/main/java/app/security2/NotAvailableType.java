/*
 * Single display label whose toString gives "N/A", the default value for the motion sensor
 * deletion tags.
 */
package app.security2;

import app.analytics6.DisplayLabel;

public enum NotAvailableType implements DisplayLabel {
    NA("N/A");

    private String name;

    NotAvailableType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
