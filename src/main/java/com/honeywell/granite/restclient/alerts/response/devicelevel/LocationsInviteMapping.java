package com.honeywell.granite.restclient.alerts.response.devicelevel;

import json.JsonName;

/**
 * Invite state of a location
 */
public class LocationsInviteMapping {

    /**
     * An Integer, not a boolean.
     */
    @JsonName("isInviteAccepted")
    public Integer isInviteAccepted;
    @JsonName("locationID")
    public Integer locationID;

    public LocationsInviteMapping() {

    }

}
