package device.switchmap;

import sensor.SensorType;

import sensorscreens.SensorSetupScreen;

// Ordinal lookup tables for switching over sensor types and setup screens.
public abstract class SensorSwitchMaps {
    /**
     * Indexed by SensorType ordinal. Each slot holds that constant's case number, and 0 for any
     * constant not listed here (e.g. SMOKE_DETECTOR), which matches no case.
     */
    public static final int[] SENSOR_TYPE_SWITCH = new int[SensorType.values().length];
    public static final int[] SETUP_SCREEN_SWITCH;

    static {
        // Each entry has its own try. If the enum no longer declares a constant, NoSuchFieldError
        // leaves that slot at 0 and the rest of the table still loads.
        try {
            SENSOR_TYPE_SWITCH[SensorType.CONTACT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SENSOR_TYPE_SWITCH[SensorType.MINI_CONTACT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SENSOR_TYPE_SWITCH[SensorType.MOTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SENSOR_TYPE_SWITCH[SensorType.ISMV.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SENSOR_TYPE_SWITCH[SensorType.OSMV.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SENSOR_TYPE_SWITCH[SensorType.SMOKE_CO_COMBO_DETECTOR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // Sized from SensorSetupScreen, not SensorType. The two tables are independent of each
        // other.
        SETUP_SCREEN_SWITCH = new int[SensorSetupScreen.values().length];
        try {
            SETUP_SCREEN_SWITCH[SensorSetupScreen.DeviceChooser.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SETUP_SCREEN_SWITCH[SensorSetupScreen.DeviceChooserHelp.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SETUP_SCREEN_SWITCH[SensorSetupScreen.SensorInstructions.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SETUP_SCREEN_SWITCH[SensorSetupScreen.SensorLocation.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SETUP_SCREEN_SWITCH[SensorSetupScreen.SensorPlacement.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SETUP_SCREEN_SWITCH[SensorSetupScreen.Overview.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            SETUP_SCREEN_SWITCH[SensorSetupScreen.SensorNaming.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            SETUP_SCREEN_SWITCH[SensorSetupScreen.CustomSensorNaming.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
