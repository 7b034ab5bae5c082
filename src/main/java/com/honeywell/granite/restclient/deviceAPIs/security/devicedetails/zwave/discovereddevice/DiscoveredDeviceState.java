/*
 * Gson reads this from a discovered device's state object; it holds only the current inclusion
 * status, and the getter returns null when that key is absent.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.discovereddevice;

import app.device2.InclusionStatus;

import com.google.gson.annotations.SerializedName;

public class DiscoveredDeviceState {

    @SerializedName("currentInclusionState")
    private InclusionStatus currentInclusionState;

    public final InclusionStatus getCurrentInclusionState() {
        return currentInclusionState;
    }
}
