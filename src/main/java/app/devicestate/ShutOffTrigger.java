/*
 * Enumerates shut-off trigger kinds, each carrying the string that ShutOffTriggerLookup matches
 * against; BUILD_IN_LEAK uses "BuiltInLeak".
 */
package app.devicestate;

public enum ShutOffTrigger {
    APP("App"),
    WLD_FREEZE("WldFreeze"),
    WLD_LEAK("WldLeak"),
    MANUAL("Manual"),
    BUILD_IN_LEAK("BuiltInLeak"),
    MAINTENANCE("Maintenance"),
    NA("Na");

    public static final app.devicestate.ShutOffTriggerLookup Companion =new app.devicestate.ShutOffTriggerLookup();
    private final String status;

    ShutOffTrigger(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return this.status;
    }
}
