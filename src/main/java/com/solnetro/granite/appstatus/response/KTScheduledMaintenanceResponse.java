/*
 * Holds the start and end of a scheduled maintenance window as strings that Gson reads from the
 * scheduled_for and scheduled_until keys, with no parsing of its own.
 */
package com.solnetro.granite.appstatus.response;

import com.google.gson.annotations.SerializedName;

public final class KTScheduledMaintenanceResponse {
    @SerializedName("scheduled_for")
    private String scheduledFor;
    @SerializedName("scheduled_until")
    private String scheduledUntil;

    public final String getScheduledFor() {
        return this.scheduledFor;
    }

    public final String getScheduledUntil() {
        return this.scheduledUntil;
    }
}
