package com.honeywell.granite.restclient.alerts.response.devicelevel;

import json.JsonName;

/**
 * Response to a user invitation
 */
public class InviteUserResponse {

    /**
     * Boxed fields are null until set.
     */
    @JsonName("emailNotificationUID")
    public Integer emailNotificationUID;
    @JsonName("invitingUserID")
    public Integer invitingUserID;
    @JsonName("inviteeEmail")
    public String inviteeEmail;
    /**
     * A single mapping object, not an array.
     */
    @JsonName("locationsInviteMapping")
    public LocationsInviteMapping locationsInviteMapping;

    public InviteUserResponse() {

    }

}
