package com.honeywell.granite.restclient.alerts.request;

import com.google.gson.annotations.SerializedName;
/**
 * Represents an email contact to be invited for alerts
 */
public class EmailContact {

    @SerializedName("inviteeEmail")
    public String mEmailAddress;

    public EmailContact(String email) {
        mEmailAddress = email;
    }

    /**
     * The label is not stored; only the email is sent.
     */
    public EmailContact(String label, String email) {
        mEmailAddress = email;
    }
}
