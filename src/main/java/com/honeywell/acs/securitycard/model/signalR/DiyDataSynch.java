/*
 * Gson-mapped notification payload that adds a Status string, read from the JSON key "Status", to
 * the fields it inherits.
 */
package com.honeywell.acs.securitycard.model.signalR;

import com.google.gson.annotations.SerializedName;
import com.honeywell.granite.restclient.signalr.thermostat.RegistrationStatusNotification;

public class DiyDataSynch extends RegistrationStatusNotification {

    @SerializedName("Status")
    public String mStatus;

    public DiyDataSynch() {

    }
}
