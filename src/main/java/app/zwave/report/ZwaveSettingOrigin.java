/*
 * Display labels for the settings screen, used by ReplacedZwaveDevicesReport as its screenType
 * value according to the fromZwave flag.
 */
package app.zwave.report;

import app.analytics6.DisplayLabel;

public enum ZwaveSettingOrigin implements DisplayLabel {
    FROM_ZWAVE("Z-Wave Settings"),
    FROM_DAS_SETTING("DAS Z-Wave Settings");

    private final String value;

    ZwaveSettingOrigin(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
