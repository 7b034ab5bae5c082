/*
 * Two display labels, ON as "Enabled" and OFF as "Disabled", returned by toString for use as event
 * property values.
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

public enum EnabledState implements DisplayLabel {
    ON("Enabled"),
    OFF("Disabled");

    private String mNetworkTypeValue;

    EnabledState(String mNetworkTypeValue) {
        this.mNetworkTypeValue = mNetworkTypeValue;
    }

    @Override
    public String toString() {
        return mNetworkTypeValue;
    }
}
