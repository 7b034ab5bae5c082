/*
 * Enumerates analytics property keys for brightness settings; each constant's toString returns its
 * key string, such as "brightness" for DISPLAY_OPTION_VALUE.
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum BrightnessAttribute implements TagKey
{
    SCREEN_TYPE("brightnessType"),
    DISPLAY_OPTION_VALUE("brightness"),
    NIGHT_TIME("nightConfiguration");

    BrightnessAttribute(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return this.attrKey;
    }

    private String attrKey;
}
