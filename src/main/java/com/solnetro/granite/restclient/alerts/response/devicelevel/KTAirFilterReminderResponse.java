package com.solnetro.granite.restclient.alerts.response.devicelevel;

import x8.c_2;

/**
 * Uses primitive fields, so unset numbers read as 0, not null.
 */
public final class KTAirFilterReminderResponse {
    @c_2("selectedState")
    private String selectedState;

    @c_2("pushNotification")
    private String pushNotification;

    @c_2("emailNotification")
    private String emailNotification;

    /**
     * A startTime of 0 cannot be told apart from one that was never set.
     */
    @c_2("startTime")
    private long startTime;

    @c_2("messageTypeID")
    private int messageTypeID;

    /**
     * As with startTime, a recurrenceInterval of 0 may mean unset.
     */
    @c_2("recurrenceInterval")
    private long recurrenceInterval;

    @c_2("messageTypeName")
    private String messageTypeName;

    @c_2("messageTypeDescription")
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
