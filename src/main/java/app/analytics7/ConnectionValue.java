/*
 * Tag values for the thermostat connection event: navigation end states plus the WAC and AP Mode
 * labels that trackConnection picks between.
 */
package app.analytics7;

import app.analytics6.DisplayLabel;

public enum ConnectionValue implements DisplayLabel {
    NEXT("Next"),
    CANCEL("Cancel"),
    BACK("Back"),
    WAC("WAC"),
    AP_MODE("AP Mode"),
    NA("N/A");

    private String mKeyName;

    ConnectionValue(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
