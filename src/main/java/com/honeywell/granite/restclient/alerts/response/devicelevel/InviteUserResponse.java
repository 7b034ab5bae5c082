/*
 * Gson model of a user invitation response: the email notification and inviting user ids, the
 * invitee address, and one LocationsInviteMapping. Boxed Integers stay null when a field is
 * absent.
 */
package com.honeywell.granite.restclient.alerts.response.devicelevel;

import com.google.gson.annotations.SerializedName;
/**
 * Response to a user invitation
 */
public class InviteUserResponse {

    @SerializedName("emailNotificationUID")
    public Integer emailNotificationUID;
    @SerializedName("invitingUserID")
    public Integer invitingUserID;
    @SerializedName("inviteeEmail")
    public String inviteeEmail;
    @SerializedName("locationsInviteMapping")
    public LocationsInviteMapping locationsInviteMapping;

    public InviteUserResponse() {

    }

}
