/*
 * Maps each SecuritySettingsAction to a fixed case number from 1 to 12 through its ordinal, so a
 * switch over the enum branches on these numbers rather than on the enum's runtime order.
 */
package activitylog;

import security.actions.SecuritySettingsAction;

/**
 * Ordinal lookup table used when switching over {@link SecuritySettingsAction}.
 */
public abstract class RequestTypeSwitchMap {
    /**
     * Indexed by SecuritySettingsAction ordinal, giving 1-based case numbers. For example,
     * DELETE_KEY_FOB maps to 2. Unlisted ordinals stay 0 and match no case.
     */
    public static final int[] $SwitchMap$requests$SettingsRequestType = new int[SecuritySettingsAction.values().length];

    static {
        // Each entry is guarded on its own. A constant missing from the runtime enum throws
        // NoSuchFieldError for that entry only, which leaves its slot 0 while the rest still get
        // filled. The array length equals values().length, so every ordinal is in range.
        try {
            $SwitchMap$requests$SettingsRequestType[SecuritySettingsAction.UPDATE_KEY_FOB.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SecuritySettingsAction.DELETE_KEY_FOB.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SecuritySettingsAction.DELETE_SECURITY_DEVICE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SecuritySettingsAction.PUT_GEOFENCE_ENABLE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SecuritySettingsAction.LOGOUT_ALEXA.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SecuritySettingsAction.OK_SECURITY_SETTINGS.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SecuritySettingsAction.PUT_DETERRENCE_SETTINGS.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SecuritySettingsAction.UPDATE_EXIT_DELAY.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SecuritySettingsAction.UPDATE_MODE_BEHAVIOUR.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SecuritySettingsAction.RENAME_SECURITY_DEVICE.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SecuritySettingsAction.UPDATE_SENSOR_SETTINGS.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$requests$SettingsRequestType[SecuritySettingsAction.DELETE_SENSOR.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
    }
}
