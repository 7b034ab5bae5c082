/*
 * Display labels for four brightness bands, each a quarter of 0-100 %, whose toString returns the
 * label text.
 */
package app.zwave.report;

import app.analytics6.DisplayLabel;

public enum BrightnessLevel implements DisplayLabel {
    LEVEL_1("0-25 %"),
    LEVEL_2("26-50 %"),
    LEVEL_3("51-75 %"),
    LEVEL_4("76-100 %");

    private final String value;

    BrightnessLevel(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
