// Stand-in for the analytics SDK's internal AnalyticsKey (the SDK's identity values).
package com.localytics.androidx;

/** The version string that init() sets, and whether the advertising id is appended to in-app and inbox links. */
public final class AnalyticsKey {
    public static volatile String sdkVersion;
    public static volatile boolean adidAppendedToInApp;
    public static volatile boolean adidAppendedToInbox;

    private AnalyticsKey() {
    }
}
