package app.obbedor;

import app.error.HasReadableName;

/**
 * Identifies which vacation hold request is in flight, so onComplete can choose between reporting
 * success and delivering data.
 */
public enum VacationHoldApiType implements HasReadableName {
    PUT_VACATION_HOLD_V2( "Thermostat Save Vacation Hold V2" ),
    PUT_VACATION_HOLD_FOR_DEVICE_V2( "Thermostat Save Vacation Hold For Device V2" ),
    GET_VACATION_HOLD_V2( "Thermostat Fetch Vacation Hold V2" ),
    PUT_TCC_VACATION_HOLD( "Thermostat Save TCC Vacation Hold" );

    private String name;

    VacationHoldApiType(String value) {
        this.name = value;
    }

    @Override
    public String getReadableName() {
        return this.name;
    }
}
