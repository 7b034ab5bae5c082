/*
 * Labels for EnteringInclusionKey tags that put the end states Success and Failure and the start
 * points SpringBoard and Settings in one enum.
 */
package zwave.events;

import app.analytics6.DisplayLabel;

public enum EnteringInclusionValue implements DisplayLabel {
    Success("Success"),
    Failure("Failure"),
    SpringBoard("Springboard"),
    Settings("Settings");
    private String name;

    EnteringInclusionValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
