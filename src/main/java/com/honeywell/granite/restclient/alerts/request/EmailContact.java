package com.honeywell.granite.restclient.alerts.request;

import json.JsonName;

/**
 * Represents an email contact to be invited for alerts
 */
public class EmailContact {

    @JsonName("inviteeEmail")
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
