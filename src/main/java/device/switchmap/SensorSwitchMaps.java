/*
 * Holds two separate ordinal-to-case tables built at class load. One covers SensorType: contact,
 * mini contact, motion, ISMV, OSMV and the combo detector as 1 to 6. The other covers
 * SensorSetupStep screens as 1 to 8. Unlisted constants read 0. The case numbers differ from
 * DetectorTypeSwitchMap's for the same types; MOTION is 3 here and 6 there, so each table must
 * only be read by the switch written for it.
 */
package device.switchmap;

import sensor.SensorType;

import app.setup5.SensorSetupStep;

// Ordinal lookup tables for switching over sensor types and setup screens.
public abstract class SensorSwitchMaps {
    public static final int[] SENSOR_TYPE_SWITCH = new int[SensorType.values().length];
    /**
     * Not set at its declaration; the static block creates it after the sensor type entries,
     * before any other code can read the class.
     */
    public static final int[] SETUP_SCREEN_SWITCH;

    static {
        // A missing constant throws NoSuchFieldError, which is swallowed so the remaining entries
        // still fill.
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
        SETUP_SCREEN_SWITCH = new int[SensorSetupStep.values().length];
        try {
            SETUP_SCREEN_SWITCH[SensorSetupStep.DeviceChooser.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SETUP_SCREEN_SWITCH[SensorSetupStep.DeviceChooserHelp.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SETUP_SCREEN_SWITCH[SensorSetupStep.SensorInstructions.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SETUP_SCREEN_SWITCH[SensorSetupStep.SensorLocation.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SETUP_SCREEN_SWITCH[SensorSetupStep.SensorPlacement.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SETUP_SCREEN_SWITCH[SensorSetupStep.Overview.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            SETUP_SCREEN_SWITCH[SensorSetupStep.SensorNaming.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            SETUP_SCREEN_SWITCH[SensorSetupStep.CustomSensorNaming.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
