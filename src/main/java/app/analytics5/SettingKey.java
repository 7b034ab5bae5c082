/*
 * JSON keys for device settings, with toString returning the key: AR gives "adaptiveRecovery".
 * FINE_TUNE gives "fineTune", the same text as FineTuneKey.FINE_TUNE, so both write the same
 * property name.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum SettingKey implements TagKey {
    AR("adaptiveRecovery"),
    FINE_TUNE("fineTune"),
    OPTIMISE("optimise"),
    TEMP_UNIT("temperatureUnit"),
    INACTIVE_DAY_BRIGHTNESS("inactiveDayBrightness"),
    INACTIVE_NIGHT_BRIGHTNESS("inactiveNightBrightness"),
    HOME_SCREEN_DISPLAY("homeScreenDisplay"),
    IDLE_SCREEN_DISPLAY("idleScreenDisplay"),
    STAT_ILLUMINATION_ON_REMOTE("statIlluminationOnRemoteChange");

    private final String attrKey;

    SettingKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
