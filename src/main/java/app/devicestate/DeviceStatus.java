/*
 * Enumerates device health states, each tied to the status string that DeviceStatusLookup compares
 * incoming values with.
 */
package app.devicestate;

public enum DeviceStatus {
    OK("Ok"),
    LEAK("Leak"),
    NA("Na"),
    ERROR("Err"),
    DEFAULT("Default");

    public static final app.devicestate.DeviceStatusLookup Companion=new app.devicestate.DeviceStatusLookup();

    private final String status;

    DeviceStatus(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return this.status;
    }
}
