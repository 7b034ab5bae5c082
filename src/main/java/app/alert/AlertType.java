/*
 * Lists the alert kinds, each carrying the string passed to its constructor in mServerValue;
 * DEFAULT is the only one whose string is lowercase.
 */
package app.alert;

public enum AlertType {
    ACTUATOR_VALVE("ActuatorValve"),
    OFFLINE_ONLINE_STATUS("OfflineOnlineStatus"),
    WATER_LEAK("WaterLeak"),
    ERROR("Error"),
    DEFAULT("default");

    public static final CharacteristicChangeHandler Companion = new CharacteristicChangeHandler();
    public final String mServerValue;

    private AlertType(String serverValue) {
        this.mServerValue = serverValue;
    }
}
