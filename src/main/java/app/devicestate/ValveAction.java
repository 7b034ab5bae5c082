/*
 * Enumerates valve command and state events, each with the string that ValveActionLookup compares
 * incoming action text against.
 */
package app.devicestate;

public enum ValveAction {
    /**
     * The command constants shorten their strings: CLOSE_VALVE_CMD_SENT corresponds to
     * "CloseValveCommandSent".
     */
    CLOSE_VALVE_CMD_SENT("CloseValveCommandSent"),
    CLOSE_VALVE_CMD_SUCCEEDED_EVENT("CloseValveCommandSucceededEvent"),
    CLOSE_VALVE_CMD_FAILED_EVENT("CloseValveCommandFailedEvent"),
    ALERT_RESOLVED("AlertResolved"),
    VALVE_IS_CLOSING("ValveIsClosing"),
    VALVE_IS_CLOSED("ValveIsClosed"),
    LEAK_IGNORED("LeakIgnored"),
    VALVE_STUCK_WHILE_CLOSING("ValveStuckWhileClosing");

    public static final ValveActionLookup Companion = new ValveActionLookup();
    private final String action;

    ValveAction(String action) {
        this.action = action;
    }

    public final String getAction() {
        return this.action;
    }
}
