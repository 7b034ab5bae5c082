package com.honeywell.granite.restclient.deviceAPIs.security.request;

import com.honeywell.granite.restclient.base.EmptyResponse;

import serialization.JsonName;

/**
 * The entry and exit delays are both in seconds.
 */
public class ExitDelaySettingsModel extends EmptyResponse {

    @JsonName("entryDelayInSeconds")
    private int entryDelayInSeconds;

    @JsonName("exitDelayInSeconds")
    private int exitDelayInSeconds;

    /**
     * Both delays are passed as seconds. For example, (30, 60) sends a 30 s entry delay and a 60 s
     * exit delay.
     */
    public ExitDelaySettingsModel(int entryDelayInSeconds, int exitDelayInSeconds) {
        this.entryDelayInSeconds = entryDelayInSeconds;
        this.exitDelayInSeconds = exitDelayInSeconds;
    }

}
