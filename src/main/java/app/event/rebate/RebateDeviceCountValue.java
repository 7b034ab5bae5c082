/*
 * Supplies the "NA" placeholder that RebateDeviceCountEvent uses for its device count and selected
 * device id entries.
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

/**
 * Enum for RebateDeviceCount Value
 *
 */
public enum RebateDeviceCountValue implements DisplayLabel {

    NOT_APPLICABLE("NA");

    private String name;
    private RebateDeviceCountValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
