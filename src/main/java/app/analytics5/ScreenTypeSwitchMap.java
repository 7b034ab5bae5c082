/*
 * One lookup table indexed by SettingType ordinal, numbering HVAC_MODE 1, FAN_MODE 2, FAN_SPEED 3,
 * DHW_MODE 4 and PRIORITY 5. That is the same order as the cases in
 * ScreenTypeUpdate.reportScreenType. It is filled once in the static initializer. Other constants
 * read as 0, and a constant absent at runtime is skipped through its NoSuchFieldError catch.
 */
package app.analytics5;

import app.model.SettingType;

public abstract class ScreenTypeSwitchMap {
    public static final int[] $SwitchMap$app$model$SettingType;

    static {
        int[] settingTypeMap = new int[SettingType.values().length];
        try {
            settingTypeMap[SettingType.HVAC_MODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            settingTypeMap[SettingType.FAN_MODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            settingTypeMap[SettingType.FAN_SPEED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            settingTypeMap[SettingType.DHW_MODE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            settingTypeMap[SettingType.PRIORITY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$SettingType = settingTypeMap;
    }
}
