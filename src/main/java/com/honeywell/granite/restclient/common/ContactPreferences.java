/*
 * Gson model of one contact entry.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

import app.model3.NotificationChannel2;

public class ContactPreferences {
    @SerializedName("contactPriority")
    public Byte contactPriority;

    @SerializedName("contactType")
    public NotificationChannel2 contactType;

    @SerializedName("contactName")
    public String contactName;

    @SerializedName("contactValue")
    public String contactValue;

    /**
     * Defaults are priority 64, channel None and empty strings instead of null. Gson runs this
     * no-arg constructor before reading, so absent keys keep these values.
     */
    public ContactPreferences() {
        contactPriority = (byte) 64;
        contactType = NotificationChannel2.None;
        contactName = "";
        contactValue = "";
    }
}
