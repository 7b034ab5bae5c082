package app.thermostat.model;

/**
 * A thermostat's system mode. The first eight constants stand in the order of the server's
 * SystemMode (callers map one to the other by ordinal); the _Trans constants mark a mode that was
 * asked for and is not yet confirmed by the device.
 */
public enum ThermostatMode {
    EmergencyHeat(4),
    Heat(1),
    Off(5),
    Cool(2),
    AutoHeat(null),
    AutoCool(null),
    SouthernAway(null),
    Auto(3),
    Heat_Trans(null),
    Cool_Trans(null),
    AutoHeat_Trans(null),
    AutoCool_Trans(null),
    EmergencyHeat_Trans(null);

    private final Integer order;

    ThermostatMode(Integer order) {
        this.order = order;
    }

    /** Position of the mode in the mode menu; null for modes that the menu does not offer. */
    public Integer getOrder() {
        return order;
    }
}
