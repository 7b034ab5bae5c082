/*
 * Maps each font style to a numeric type code and an asset path. fromType finds a code by linear
 * scan and falls back to the medium weight for any unknown code, so 2 gives HONEYWELL_SANS_MEDIUM.
 */
package com.honeywell.granite.framework.presentation.utils;

public enum HoneywellFont {

    HONEYWELL_SANS_MEDIUM(0, "fonts/HoneywellSansMedium.ttf"),
    HONEYWELL_SANS_BOLD(1, "fonts/HoneywellSansBold.ttf"),
    HONEYWELL_SANS_LIGHT(5, "fonts/HoneywellSansLight.ttf"),
    HONEYWELL_SANS_BOOK(6, "fonts/HoneywellSansBook.ttf");

    int mType;
    String mFont;

    HoneywellFont(int type, String font) {
        mType = type;
        mFont = font;
    }

    public int getType() {
        return mType;
    }

    public static HoneywellFont fromType(int type) {
        for (HoneywellFont honeywellFont : HoneywellFont.values()) {
            if (honeywellFont.mType == type) {
                return honeywellFont;
            }
        }
        // return default
        return HONEYWELL_SANS_MEDIUM;
    }
}
