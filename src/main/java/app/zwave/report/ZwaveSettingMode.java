/*
 * Two display labels naming a Z-Wave settings screen, "Z-Wave Settings" or "DAS Z-Wave Settings",
 * returned by toString.
 */
package app.zwave.report;

import app.analytics6.DisplayLabel;

public enum ZwaveSettingMode implements DisplayLabel {
    FROM_ZWAVE("Z-Wave Settings"),
    FROM_DAS_SETTING("DAS Z-Wave Settings");

    private final String value;

    ZwaveSettingMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
