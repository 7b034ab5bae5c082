/*
 * Enumerates home card kinds, each carrying the display text its toString returns for use as an
 * analytics value.
 */
package analytics3;

import app.analytics6.DisplayLabel;

public enum HomeCardType implements DisplayLabel {
    HERO_FEATURE("Hero Feature"),
    DEVICE_CARD("Device Card");

    private final String value;

    HomeCardType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
