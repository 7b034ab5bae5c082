/*
 * Live state of one paired device; the sync-state key is the capitalized "ScheduleSyncState", and
 * setpointData stays null when the reply leaves it out.
 */
package com.honeywell.granite.restclient.integratedheatingsystem.response;

import com.google.gson.annotations.SerializedName;

public class OperationalData {
    @SerializedName("systemSwitch")
    public String systemSwitch;

    @SerializedName("setpointData")
    public SetpointData setpointData = null;

    @SerializedName("active")
    public boolean active;

    @SerializedName("ScheduleSyncState")
    public String ScheduleSyncState;
}
