/*
 * Gson model of an air filter reminder setting: its state, push and email choices, start time,
 * recurrence interval and message type.
 */
package com.solnetro.granite.restclient.alerts.response.devicelevel;

import com.google.gson.annotations.SerializedName;

public final class KTAirFilterReminderResponse {
    @SerializedName("selectedState")
    private String selectedState;

    @SerializedName("pushNotification")
    private String pushNotification;

    @SerializedName("emailNotification")
    private String emailNotification;

    /**
     * Primitive fields default to 0 when the key is missing, so a 0 start time cannot be told
     * apart from an absent one.
     */
    @SerializedName("startTime")
    private long startTime;

    @SerializedName("messageTypeID")
    private int messageTypeID;

    /**
     * Read as a long, so values past int range parse without loss.
     */
    @SerializedName("recurrenceInterval")
    private long recurrenceInterval;

    /**
     * The message type name and description have no getters.
     */
    @SerializedName("messageTypeName")
    private String messageTypeName;

    @SerializedName("messageTypeDescription")
    private String messageTypeDescription;

    public final String getEmailNotification() {
        return this.emailNotification;
    }

    public final int getMessageTypeID() {
        return this.messageTypeID;
    }

    public final String getPushNotification() {
        return this.pushNotification;
    }

    public final long getRecurrenceInterval() {
        return this.recurrenceInterval;
    }

    public final String getSelectedState() {
        return this.selectedState;
    }

    public final long getStartTime() {
        return this.startTime;
    }
}
