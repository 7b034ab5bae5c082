/*
 * Maps PageType ordinals to case numbers 1 to 6 in the order written below; pages not listed keep
 * 0.
 */
package app.renrevan;

import pages.PageType;

/**
 * Ordinal lookup table for switches over PageType.
 */

public abstract class PageTypeSwitchMap {
    public static final int[] $SwitchMap$pages$PageType;

    static {
        // Filled in a local array and assigned to the final field only at the end. A constant
        // missing at run time throws NoSuchFieldError, which is caught so its slot stays 0.
        int[] map = new int[PageType.values().length];
        try {
            map[PageType.TERMS_OF_USE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PageType.PRIVACY_STATEMENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PageType.PARTNER_WEB.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[PageType.DEVICE_SELECTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[PageType.USER_AGREEMENT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[PageType.INFO_PAGE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$pages$PageType = map;
    }
}
