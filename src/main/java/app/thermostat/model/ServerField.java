/*
 * Maps server field names to constants. The stored name usually equals the constant name, but
 * DhwStatus uses "DhwZone.Status" and Default uses "default".
 */
package app.thermostat.model;

public enum ServerField {
    Setpoint("Setpoint"),
    SystemSwitch("SystemSwitch"),
    FanSwitch("FanSwitch"),
    DisplayedIndoorTemperature("DisplayedIndoorTemperature"),
    OperationStatus("OperationStatus"),
    CurrentSchedulePeriod("CurrentSchedulePeriod"),
    ScheduleType("ScheduleType"),
    ScheduleEnabled("ScheduleEnabled"),
    DREvent("DREvent"),
    RegistrationStatus("RegistrationStatus"),
    DataSyncStatus("DataSyncStatus"),
    DhwStatus("DhwZone.Status"),
    SupportedCapabilities("SupportedCapabilities"),
    Group("Group"),
    Room("Room"),
    Sensor("Sensor"),
    SystemStatus("SystemStatus"),
    Default("default");
    
    private String mServerValue;

    private ServerField(String serverValue) {
        this.mServerValue = serverValue;
    }

    /**
     * Matching ignores case, so "setpoint" gives Setpoint; null or unmatched input returns
     * Default, never null.
     */
    public static ServerField fromValue(String value) {
        if (value != null) {
            ServerField[] values = values();
            for (ServerField field : values) {
                if (field.mServerValue.compareToIgnoreCase(value) == 0) {
                    return field;
                }
            }
        }
        return Default;
    }

    /**
     * A null field gives Default's string, so the result is never null.
     */
    public static String toValue(ServerField field) {
        return field != null ? field.mServerValue : Default.mServerValue;
    }
}
