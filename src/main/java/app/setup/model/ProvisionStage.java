/*
 * Setup provisioning stages, each carrying a display string used by toString and for reverse
 * lookup.
 */
package app.setup.model;

import android.text.TextUtils;

public enum ProvisionStage {
    DISCOVER("Discover"),
    NO_WI_FI("NoWiFi"),
    SINGLE_DEVICE("SingleDevice"),
    MULTIPLE_DEVICE("MultipleDevice"),
    PIN_SCREEN("PinScreen"),
    PROVISION("Provision"),
    PROVISION_COMPLETE("ProvisionComplete");

    private String value;


    private ProvisionStage(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Linear search for an exact, case-sensitive match on the display string: "PinScreen" gives
     * PIN_SCREEN, while "pinscreen", null or empty input gives null.
     */
    public static ProvisionStage getValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        for (ProvisionStage provisionStage : values()) {
            if (value.equals(provisionStage.value)) {
                return provisionStage;
            }
        }
        return null;
    }
}
