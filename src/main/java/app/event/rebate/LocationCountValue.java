/*
 * Supplies the "NA" placeholder that LocationCountEvent stores as the locations count when
 * updateSuperProperties rebuilds its JSON.
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

/**
 * Enum for LocationCount Value
 *
 */
public enum LocationCountValue implements DisplayLabel {

    NOT_APPLICABLE("NA");

    private String name;
    private LocationCountValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
