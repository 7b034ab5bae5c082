/*
 * Two display labels, EXISTING as "Existing" and NEW as "New", returned by toString;
 * ConnectionResultValue carries the same two strings.
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

public enum NetworkTypeValue implements DisplayLabel {
    EXISTING("Existing"),
    NEW("New");

    private String mNetworkTypeValue;

    NetworkTypeValue(String mNetworkTypeValue) {
        this.mNetworkTypeValue = mNetworkTypeValue;
    }

    @Override
    public String toString() {
        return mNetworkTypeValue;
    }
}
