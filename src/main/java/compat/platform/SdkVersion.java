/*
 * Reads Build.VERSION.SDK_INT by reflection once at class load; sdkInt stays null when that lookup
 * fails, yields a non-Integer, or gives zero or less.
 */
package compat.platform;

public abstract class SdkVersion {
    public static final Integer sdkInt;

    static {
        Integer i = null;
        try {
            Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            i = obj instanceof Integer ? (Integer) obj : null;
        } catch (Throwable th) {
            // Build.VERSION not reachable: the version stays unknown
        }
        int intValue = i == null ? -1 : i.intValue();
        sdkInt = intValue <= 0 ? null : i;
    }
}
