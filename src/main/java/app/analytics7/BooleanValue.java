/*
 * True/false tag labels; GeofenceSetupTracker seeds its enabled tag with FALSE's "False" text.
 */
package app.analytics7;

import app.analytics6.DisplayLabel;

public enum BooleanValue implements DisplayLabel {
    TRUE("True"),
    FALSE("False");

    private String mKeyName;

    BooleanValue(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
