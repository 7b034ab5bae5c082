/*
 * Names the Z-Wave operations that ZWaveDeviceApi records as pending, each with a readable label.
 * Its onComplete switches on these constants to choose whether a reply goes out as data or as a
 * bare success.
 */
package api.zwave;

import app.error.HasReadableName;

public enum ZWaveOperation implements HasReadableName {
    FACTORY_RESET("Z-Wave Factory Reset"),
    ZWAVE_DEVICE_NAMING("Z-Wave Device Naming"),
    ALL_ON_OFF("Z-Wave All On Off"),
    SWITCH_ON_OFF("Z-Wave Switch On Off"),
    LOCKED_OR_UNLOCKED("Z-Wave Locked or Unlocked"),
    UNKNOWN_DEVICE_ON_OFF("Z-Wave Unknown Device On Off"),
    REPLACE("Z-Wave Replace"),
    PIN_REQUEST("Z-Wave Pin Request"),
    CANCEL_INCLUSION("Z-Wave Cancel Inclusion"),
    CONTROLLER_DETAILS("Z-Wave Controller Details"),
    TRANSACTION_STATUS("Z-Wave Transaction Status"),
    CONTROLLER_ROLE_SHIFT("Z-Wave Controller Role Shift");

    /**
     * Each constant's label is fixed here and returned unchanged by getReadableName.
     */
    ZWaveOperation(String name) {
        this.name = name;
    }

    private String name;

    @Override
    public String getReadableName() {
        return name;
    }
}
