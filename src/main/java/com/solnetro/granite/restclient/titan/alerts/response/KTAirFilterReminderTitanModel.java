/*
 * Carries an air filter reminder setting as read from or written to JSON by Gson, with a getter
 * and setter for each field and toJson to produce a body.
 */
package com.solnetro.granite.restclient.titan.alerts.response;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public final class KTAirFilterReminderTitanModel {

    /**
     * Primitive, so an absent key reads as 0 and toJson always writes it.
     */
    @SerializedName("eventTypeID")
    private int eventTypeID;

    /**
     * Boxed, so it stays null when the key is absent, and unboxing isEnabled() directly on that
     * null throws.
     */
    @SerializedName("isEnabled")
    private Boolean isEnabled;

    @SerializedName("nextFilterReminder")
    private String nextFilterReminder;

    @SerializedName("notificationType")
    private Integer[] notificationType;

    @SerializedName("recurrenceInterval")
    private String recurrenceInterval;

    @SerializedName("startTime")
    private String startTime;

    public final int getEventTypeID() {
        return this.eventTypeID;
    }

    public final String getNextFilterReminder() {
        return this.nextFilterReminder;
    }

    public final Integer[] getNotificationType() {
        return this.notificationType;
    }

    public final String getRecurrenceInterval() {
        return this.recurrenceInterval;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final Boolean isEnabled() {
        return this.isEnabled;
    }

    public final void setEnabled(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public final void setEventTypeID(int eventTypeID) {
        this.eventTypeID = eventTypeID;
    }

    public final void setNextFilterReminder(String nextFilterReminder) {
        this.nextFilterReminder = nextFilterReminder;
    }

    public final void setNotificationType(Integer[] notificationType) {
        this.notificationType = notificationType;
    }

    public final void setRecurrenceInterval(String recurrenceInterval) {
        this.recurrenceInterval = recurrenceInterval;
    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * A default Gson instance leaves out null fields, so an unset flag, string or array is missing
     * from the output rather than written as null.
     */
    public final String toJson() {
        String json = new Gson().toJson(this);
        return json;
    }
}
