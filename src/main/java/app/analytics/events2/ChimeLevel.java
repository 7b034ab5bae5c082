/*
 * Four display labels splitting 0 to 100 percent into quarter ranges; toString returns the label
 * text, not the constant name.
 */
package app.analytics.events2;

import app.analytics6.DisplayLabel;

public enum ChimeLevel implements DisplayLabel {
    CHIME_LEVEL_1("0-25 %"),
    CHIME_LEVEL_2("26-50 %"),
    CHIME_LEVEL_3("51-75 %"),
    CHIME_LEVEL_4("76-100 %");

    private final String value;

    ChimeLevel(String attr) {
        value = attr;
    }

    @Override
    public String toString() {
        return value;
    }
}
