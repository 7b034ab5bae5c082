/*
 * Gson model of one location's invite state, nested in InviteUserResponse; isInviteAccepted is
 * read as an Integer, not a Boolean.
 */
package com.honeywell.granite.restclient.alerts.response.devicelevel;

import com.google.gson.annotations.SerializedName;
/**
 * Invite state of a location
 */
public class LocationsInviteMapping {

    @SerializedName("isInviteAccepted")
    public Integer isInviteAccepted;
    @SerializedName("locationID")
    public Integer locationID;

    public LocationsInviteMapping() {

    }

}
