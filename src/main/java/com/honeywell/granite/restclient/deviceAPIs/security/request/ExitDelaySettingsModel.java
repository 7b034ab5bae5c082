/*
 * Carries entry and exit delays, both counted in seconds, in one JSON body.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.request;

import com.honeywell.granite.restclient.base.EmptyResponse;

import com.google.gson.annotations.SerializedName;
public class ExitDelaySettingsModel extends EmptyResponse {

    @SerializedName("entryDelayInSeconds")
    private int entryDelayInSeconds;

    @SerializedName("exitDelayInSeconds")
    private int exitDelayInSeconds;

    /**
     * Stores both values as given, with no range check, so zero or negative delays pass through
     * unchanged.
     */
    public ExitDelaySettingsModel(int entryDelayInSeconds, int exitDelayInSeconds) {
        this.entryDelayInSeconds = entryDelayInSeconds;
        this.exitDelayInSeconds = exitDelayInSeconds;
    }

}
