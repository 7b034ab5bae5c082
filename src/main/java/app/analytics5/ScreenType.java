package app.analytics5;

import app.analytics6.DisplayLabel;

/**
 * Enum represents Device Screen brightness Type values.
 * Used to provide Enum values for {@link DisplayLabel}
 */

public enum ScreenType implements DisplayLabel {
    /**
     * Covers both the screen period (Day, Night) and the brightness levels. toString returns the
     * label text that gets reported.
     */
    TYPE_DAY("Day"),
    TYPE_NIGHT("Night"),
    OFF("Off"),
    LOW("Low"),
    MEDIUM("Medium"),
    MAXIMUM("Maximum");

    private String attrKey;

    ScreenType(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
