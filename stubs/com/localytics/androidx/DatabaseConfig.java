// Stand-in for the analytics SDK's internal DatabaseConfig (what a silo's store is opened with).
package com.localytics.androidx;

import android.content.Context;

/**
 * One per silo that keeps rows (analytics, data, location): the manager that owns the rows and the
 * application context they are kept under.
 */
public final class DatabaseConfig {
    public static DatabaseConfig analyticsInstance;
    public static DatabaseConfig dataInstance;
    public static DatabaseConfig locationInstance;

    public final LocalyticsManager agent;
    public final Context context;

    public DatabaseConfig(LocalyticsManager agent) {
        this.agent = agent;
        this.context = agent.context;
    }
}
