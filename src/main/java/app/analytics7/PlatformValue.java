/*
 * Labels for where settings come from; ProDetailsTracker uses NA's "Not Applicable" as its default
 * value tag.
 */
package app.analytics7;

import app.analytics6.DisplayLabel;

public enum PlatformValue implements DisplayLabel {
    NA("Not Applicable"),
    PLAT_FORM("Platform Settings"),
    DEVICE("Device Settings");

    private String mKeyName;

    PlatformValue(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
