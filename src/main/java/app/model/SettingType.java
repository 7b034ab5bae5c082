/*
 * Kinds of setting; PromptConfig's listener field holds one.
 */
package app.model;

public enum SettingType {

    HVAC_MODE,
    FAN_MODE,
    FAN_SPEED,
    VENTILATION,
    DHW_MODE,
    PRIORITY;
}
