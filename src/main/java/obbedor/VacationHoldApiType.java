package obbedor;

import app.error.HasReadableName;

/**
 * Define vacation hold api types
 */
public enum VacationHoldApiType implements HasReadableName {

    /**
     * The only constant; onComplete reports success for it and ignores anything else.
     */
    PUT_VACATION_HOLD_TITAN("TITAN Thermostat Save Vacation Hold");

    private String name;

    VacationHoldApiType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return name;
    }
}
