/*
 * Three tag keys whose toString returns "partnerAccountID", "locationID" and "deviceID", the
 * property names ProLogoConfirmationEvent writes into its two JSON objects.
 */
package app.event.rebate;

import app.analytics6.TagKey;

public enum ProLogoKey implements TagKey {
    PRO_ID("partnerAccountID"),
    LOCATION_ID("locationID"),
    DEVICE_ID("deviceID");

    private String mProLogoEventKey;

    ProLogoKey(String mProLogoEventKey) {
        this.mProLogoEventKey = mProLogoEventKey;
    }

    @Override
    public String toString() {
        return mProLogoEventKey;
    }
}
