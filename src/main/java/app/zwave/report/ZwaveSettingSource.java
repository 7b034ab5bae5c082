/*
 * Two display labels for a Z-Wave settings screen, each toString returning its label text, such as
 * "Z-Wave Settings" for FROM_ZWAVE.
 */
package app.zwave.report;

import app.analytics6.DisplayLabel;

public enum ZwaveSettingSource implements DisplayLabel {
    FROM_ZWAVE("Z-Wave Settings"),
    FROM_DAS_SETTING("DAS Z-Wave Settings");

    private final String value;

    ZwaveSettingSource(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
