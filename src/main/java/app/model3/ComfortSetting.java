/*
 * Comfort periods, with lookups that return null rather than throwing on unknown names.
 */
package app.model3;

import java.util.EnumSet;
import java.util.Iterator;

public enum ComfortSetting {
    Wake,
    Away,
    Home,
    Sleep,
    Custom1,
    Custom2,
    P1,
    P2,
    P3,
    P4,
    P5,
    P6;

    /**
     * Matches names exactly and case-sensitively; null or "home" gives false.
     */
    public static boolean contains(String str) {
        Iterator it = EnumSet.allOf(ComfortSetting.class).iterator();
        while (it.hasNext()) {
            if (((ComfortSetting) it.next()).name().equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the constant for a known name, e.g. "Home" gives Home; any other input gives null.
     */
    public static ComfortSetting getValue(String str) {
        if (contains(str)) {
            return valueOf(str);
        }
        return null;
    }
}
