/*
 * Enumerates system alert kinds, each with a numeric code and a readable message.
 */
package app.devicestate;

public enum SystemAlertType {
    POWER_SUPPLY(61, "Power supply"),
    POWER_RESUMED(175, "Power resumed"),
    MEMORY_ERROR(170, "Memory error"),
    OFFLINE(399, "Internet connection lost"),
    WI_FI_NO_SIGNAL(400, "Wi-Fi no signal"),
    WATER_LEAK(549, "Water leak"),
    FREEZE(551, "Freeze"),
    LEAK_SENSOR_DISCONNECTED(553, "Leak sensor disconnected"),
    SHUT_OFF_VALVE_FAILED(554, "Shutoff valve"),
    NA(12, "Na");

    public static final SystemAlertTypeCompanion Companion=new SystemAlertTypeCompanion();

    private final String message;
    private int code;

    SystemAlertType(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    /**
     * Changes the code on the shared enum constant itself, so every later getCode call on that
     * constant anywhere in the process sees the new value.
     */
    public final void setCode(int code) {
        this.code = code;
    }
}
