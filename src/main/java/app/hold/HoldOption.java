package app.hold;

/**
 * The choices of the thermostat's hold sheet: end a vacation, go back to the schedule, hold until
 * a time picked next, or hold permanently.
 */
public enum HoldOption {
    END_VACATION,
    REMOVE_HOLD,
    SPECIFIC_TIME,
    PERMANENTLY
}
