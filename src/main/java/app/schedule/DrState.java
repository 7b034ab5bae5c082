/*
 * Inactive, invalid-interval, and opt-outable or fixed duty-cycle and offset states.
 */
package app.schedule;

public enum DrState {
    NOT_ACTIVE,
    DR_ACTIVE_INVALID_INTERVAL,
    OPTOUTABLE_DUTY_CYCLE,
    NOT_OPTOUTABLE_DUTY_CYCLE,
    OPTOUTABLE_OFFSET,
    NOT_OPTOUTABLE_OFFSET
}
