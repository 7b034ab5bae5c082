// Stand-in for the analytics SDK's internal AnimationSettings (its build constants and display switches).
package com.localytics.androidx;

/** The SDK's version strings, store size unit, URL scheme, and whether in-app views animate. */
public final class AnimationSettings {
    public static final String libraryVersion = "androida_6.4.0";
    public static final String CLIENT_VERSION = libraryVersion;
    /** The unit of the stores' size limits, in bytes. */
    public static final long sizeUnit = 1024L * 1024L;
    public static final long databaseSizeUnit = sizeUnit;

    private static volatile boolean animationsEnabled = true;

    private AnimationSettings() {
    }

    public static boolean isEnabled() {
        return animationsEnabled;
    }

    public static void setEnabled(boolean enabled) {
        animationsEnabled = enabled;
    }

    public static boolean shouldAnimate() {
        return animationsEnabled;
    }

    /** In test mode campaigns are shown whatever their expiry. */
    public static boolean isTimeCheckDisabled() {
        return LocalyticsManager.testMode;
    }

    public static String getProtocol() {
        return (Boolean) ConfigKey.USE_HTTPS.getValue() ? "https://" : "http://";
    }

    public static String getBaseUrl() {
        return getProtocol();
    }
}
