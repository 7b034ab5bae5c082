/*
 * Home, away and NA location labels; GeofenceCallbackTracker maps a raw user location string onto
 * one of these.
 */
package app.analytics7;

import app.analytics6.DisplayLabel;

public enum LocationValue implements DisplayLabel {
    Home("home"),
    Away("away"),
    NA("NA");

    private String mKeyName;

    LocationValue(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
