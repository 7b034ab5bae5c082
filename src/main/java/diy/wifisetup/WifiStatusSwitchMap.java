/*
 * Holds a table from ProvisionResultCode ordinals to case numbers 1 to 5, filled once when the
 * class loads.
 */
package diy.wifisetup;

import app.provision.status.ProvisionResultCode;

public abstract class WifiStatusSwitchMap {

    // Maps ProvisionResultCode ordinals to the case indices of a switch over them.
    public static final int[] $SwitchMap$app$provision$status$ProvisionResultCode = new int[ProvisionResultCode.values().length];

    static {
        // Each entry is in its own try, so a missing constant leaves only its slot at 0 and the
        // rest are still set; any code not listed also stays 0.
        try {
            $SwitchMap$app$provision$status$ProvisionResultCode[ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_FAILURE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provision$status$ProvisionResultCode[ProvisionResultCode.POST_DEVICE_HOME_WIFI_NOT_AVAILABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provision$status$ProvisionResultCode[ProvisionResultCode.POST_DEVICE_HOME_WIFI_PASSWORD_INVALID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provision$status$ProvisionResultCode[ProvisionResultCode.POST_DEVICE_HOME_WIFI_AUTHENTICATION_FAILURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$provision$status$ProvisionResultCode[ProvisionResultCode.POST_DEVICE_HOME_WIFI_NETWORK_SUCCESS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
