/*
 * Gson model of a partition's configuration. It holds entry and exit delays, deterrence settings,
 * instant arm-stay and restart-timer flags, and one nested PartitionModeResponse per set state.
 * Gson fills the private fields from the JSON keys, and final getters expose them read-only.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.partition;

import com.honeywell.granite.restclient.deviceAPIs.security.request.DeterrenceActions;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class PartitionConfigResponse {

    @SerializedName("canRestartTimer")
    private boolean canRestartTimer;

    @SerializedName("deterrenceActions")
    private DeterrenceActions deterrenceActions;

    @SerializedName("enableDeterrence")
    private boolean enableDeterrence;

    @SerializedName("enableInstantArmStay")
    private boolean enableInstantArmStay;

    /**
     * Taken as a plain int in whatever unit the server sends; a missing key gives 0.
     */
    @SerializedName("entryDelay")
    private int entryDelay;

    @SerializedName("exitDelay")
    private int exitDelay;

    /**
     * The JSON key "setStateConfigs" holds a list of per-mode settings, one PartitionModeResponse
     * each.
     */
    @SerializedName("setStateConfigs")
    private List<PartitionModeResponse> partitionModeResponse;

    public final DeterrenceActions getDeterrenceActions() {
        return this.deterrenceActions;
    }

    /**
     * Returns a raw List of PartitionModeResponse that is null if the key is absent, so callers
     * must cast each element.
     */
    public final List getPartitionModeResponse() {
        return this.partitionModeResponse;
    }

    public final boolean isCanRestartTimer() {
        return this.canRestartTimer;
    }

    public final boolean isEnableDeterrence() {
        return this.enableDeterrence;
    }

    public final boolean isEnableInstantArmStay() {
        return this.enableInstantArmStay;
    }

    public final int getEntryDelay() {
        return this.entryDelay;
    }

    public final int getExitDelay() {
        return this.exitDelay;
    }
}
