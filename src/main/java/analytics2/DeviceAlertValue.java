/*
 * Maps device alert conditions to the display labels that toString returns, and finds a label from
 * a constant name. getStatusByName walks values() in declaration order and returns the label of
 * the first constant whose name() matches, so the lookup key is the Java constant name, not the
 * label.
 */
package analytics2;

import app.analytics6.DisplayLabel;
import support.Preconditions;

public enum DeviceAlertValue implements DisplayLabel {
    DEVICE_OFFLINE("Offline"),
    FIRMWARE_UPDATE("Firmware Update"),
    PROGRAMMING_MODE("Programming Mode"),
    ALARM("Alarm"),
    DATA_SYNC_IN_PROGRESS("Data Sync in Progress"),
    DATA_SYNC_COMPLETED("Data Sync Completed"),
    CLOUD_ERROR("Cloud Connection Error"),
    SAVING_EVENT("Savings Event"),
    DE_HUM_AWAY_MODE("Dehumidification Away Mode"),
    WATER_LEAK("Leak Detected"),
    LOW_BATTERY("Low Battery"),
    CRITICAL_BATTERY("Critical Battery"),
    LOW_TEMPERATURE("Freeze"),
    HIGH_TEMPERATURE("High Temperature"),
    LOW_HUMIDITY("Low Humidity"),
    HIGH_HUMIDITY("High Humidity"),
    MEMORY_ERROR("Memory Error"),
    TEMPERATURE_SENSOR_FAILURE("Temperature Sensor Failure"),
    HUMIDITY_SENSOR_FAILURE("Humidity Sensor Failure"),
    UNDEFINED("Undefined Failure"),
    VALVE_MAINTENANCE("Valve Under Maintenance"),
    LEAK_PROTECTION("Leak Protection"),
    LEAK_PROTECTION_FAILED("Leak Protection Failed"),
    NOT_CLOSE("Not Close"),
    NOT_OPEN("Not Open"),
    POWER_FAULT("Power Fault"),
    SERVER_UNDER_MAINTENANCE("Server Under Maintenance");

    public static final StatusCompanion Companion = new StatusCompanion();
    /**
     * Set once in the constructor; toString returns it, so string concatenation and JSON puts see
     * this label rather than the constant name.
     */
    private final String attrValue;

    DeviceAlertValue(String attr) {
        this.attrValue = attr;
    }

    /**
     * For "WATER_LEAK" this returns "Leak Detected"; passing the label "Leak Detected" matches no
     * name() and yields the empty string, as does any unknown name.
     */
    public static final String getStatusByName(String statusName) {
        Companion.getClass();
        Preconditions.requireNonNullParameter(statusName, "statusName");
        for (DeviceAlertValue status : values()) {
            if (Preconditions.areEqual(status.name(), statusName)) {
                return status.toString();
            }
        }
        return "";
    }

    @Override
    public String toString() {
        return this.attrValue;
    }
}
