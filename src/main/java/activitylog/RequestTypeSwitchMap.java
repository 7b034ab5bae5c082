package activitylog;

import requests.SettingsRequestType;

/**
 * Ordinal lookup table used when switching over {@link SettingsRequestType}.
 */
public abstract class RequestTypeSwitchMap {
    /**
     * Indexed by SettingsRequestType ordinal, giving 1-based case numbers. For example,
     * DELETE_KEY_FOB maps to 2. Unlisted ordinals stay 0 and match no case.
     */
    public static final int[] $SwitchMap$requests$SettingsRequestType = new int[SettingsRequestType.values().length];

    static {
        // Each entry is filled in its own try. A constant missing from the runtime enum then
        // leaves only its own slot at 0, and class initialization still succeeds.
        try {
            $SwitchMap$requests$SettingsRequestType[SettingsRequestType.UPDATE_KEY_FOB.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SettingsRequestType.DELETE_KEY_FOB.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SettingsRequestType.DELETE_SECURITY_DEVICE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SettingsRequestType.PUT_GEOFENCE_ENABLE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SettingsRequestType.LOGOUT_ALEXA.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SettingsRequestType.OK_SECURITY_SETTINGS.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SettingsRequestType.PUT_DETERRENCE_SETTINGS.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SettingsRequestType.UPDATE_EXIT_DELAY.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SettingsRequestType.UPDATE_MODE_BEHAVIOUR.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SettingsRequestType.RENAME_SECURITY_DEVICE.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SettingsRequestType.UPDATE_SENSOR_SETTINGS.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SettingsRequestType.DELETE_SENSOR.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
    }
}
