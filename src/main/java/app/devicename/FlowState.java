/*
 * Names the two steps of the confirmation flow. Their toString values serve as the step ids and as
 * the flow map keys.
 */
package app.devicename;

public enum FlowState {
    CONFIRMATION, SETUP
}
