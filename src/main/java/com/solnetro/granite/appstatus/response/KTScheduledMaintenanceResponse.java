package com.solnetro.granite.appstatus.response;

import x8.c_2;

/**
 * Holds the scheduled maintenance window as raw strings; neither value is parsed here.
 */
public final class KTScheduledMaintenanceResponse {
    @c_2("scheduled_for")
    private String scheduledFor;
    @c_2("scheduled_until")
    private String scheduledUntil;

    public final String getScheduledFor() {
        return this.scheduledFor;
    }

    public final String getScheduledUntil() {
        return this.scheduledUntil;
    }
}
