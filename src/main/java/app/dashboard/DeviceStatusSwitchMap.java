/*
 * Translates ServerField constants into small case numbers 1 to 13 through an array indexed by
 * ordinal. A caller reads the slot for a field's ordinal and branches on the number: for example,
 * ServerField.Setpoint's slot holds 3 and ServerField.DhwStatus's slot holds 11. Any constant not
 * listed below reads 0, which matches none of the numbered cases.
 */
package app.dashboard;

import app.thermostat.model.ServerField;

public abstract class DeviceStatusSwitchMap {

    /**
     * One slot per ServerField constant, allocated when the class loads, so the array length
     * tracks the enum's current size.
     */
    public static final int[] $SwitchMap$app$property$DeviceProperty = new int[ServerField.values().length];

    static {
        // The assignments are wrapped one per try block; if a listed constant is absent at
        // runtime, its NoSuchFieldError is swallowed, that slot stays 0 and the remaining
        // assignments still run.
        try {
            $SwitchMap$app$property$DeviceProperty[ServerField.RegistrationStatus.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$property$DeviceProperty[ServerField.DataSyncStatus.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$property$DeviceProperty[ServerField.Setpoint.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$property$DeviceProperty[ServerField.SystemSwitch.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$property$DeviceProperty[ServerField.FanSwitch.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$property$DeviceProperty[ServerField.DisplayedIndoorTemperature.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$property$DeviceProperty[ServerField.CurrentSchedulePeriod.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$property$DeviceProperty[ServerField.ScheduleType.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$property$DeviceProperty[ServerField.ScheduleEnabled.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$property$DeviceProperty[ServerField.DREvent.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$property$DeviceProperty[ServerField.DhwStatus.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$property$DeviceProperty[ServerField.SupportedCapabilities.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        // Default is an ordinary listed constant here and gets its own number 13; it is not a
        // fallback for unlisted fields, which still read 0.
        try {
            $SwitchMap$app$property$DeviceProperty[ServerField.Default.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
