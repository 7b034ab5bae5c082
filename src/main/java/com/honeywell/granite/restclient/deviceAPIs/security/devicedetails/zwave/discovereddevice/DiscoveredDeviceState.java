package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.discovereddevice;

import app.device2.InclusionStatus;

import x8.c_2;

public class DiscoveredDeviceState {

    @c_2("currentInclusionState")
    private InclusionStatus currentInclusionState;

    /**
     * Returns null unless the field was set from outside this class; nothing here assigns it.
     */
    public final InclusionStatus getCurrentInclusionState() {
        return currentInclusionState;
    }
}
