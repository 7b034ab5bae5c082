/*
 * Lists the setup steps, each with a display string that toString returns, and offers a lookup
 * from a constant name back to its step.
 */
package app.diy.setup4;

import android.text.TextUtils;

/**
 * Steps of the setup process.
 */
public enum SetupStep {
    STAT_ON_WALL("StateOnWall"),
    STAT_BLINKING("StateBlinking"),
    STAT_RETURN_QSG("StateReturnQsg"),
    STAT_BLUETOOTH_START("StateBluetoothStart"),
    SETUP_INFO("SetupInfo"),
    REGISTER("Register"),
    REGISTER_SUCCESS("RegisterSuccess"),
    VERIFY("Verify"),
    VERIFY_SUCCESS("VerifySuccess"),
    INSTALL_THERMOSTAT("InstallThermostat"),
    FIND_CODES("FindCodes"),
    WIFI_CHECK("WifiCheck"),
    STAT_CONTRACT_INVITATION("StatContractInvitation"),
    ;

    private String value;

    SetupStep(String value) {
        this.value = value;
    }

    /**
     * Looks up a step by its constant name; returns null when none matches.
     */
    public static SetupStep getValue(String name) {
        // A null or empty name returns null before the loop runs.
        if (TextUtils.isEmpty(name)) {
            return null;
        } else {
            for (SetupStep item : SetupStep.values()) {
                // Matching uses name(), not the display string. getValue("SETUP_INFO") yields
                // SETUP_INFO, while getValue("SetupInfo"), the string toString gives, yields null.
                if (name.equals(item.name())) {
                    return item;
                }
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
