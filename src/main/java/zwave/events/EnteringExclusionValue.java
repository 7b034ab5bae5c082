/*
 * End-state labels for entering exclusion mode; EnteringExclusionReport uses Failure as both its
 * default and its reported value.
 */
package zwave.events;

import app.analytics6.DisplayLabel;

public enum EnteringExclusionValue implements DisplayLabel {
    Success("Success"),
    Failure("Failure");
    private String name;

    EnteringExclusionValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
