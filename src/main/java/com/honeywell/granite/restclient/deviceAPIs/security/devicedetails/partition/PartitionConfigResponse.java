package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.partition;

import com.honeywell.granite.restclient.deviceAPIs.security.request.DeterrenceActions;

import java.util.List;

import serialization.JsonName;

public class PartitionConfigResponse {

    @JsonName("canRestartTimer")
    private boolean canRestartTimer;

    @JsonName("deterrenceActions")
    private DeterrenceActions deterrenceActions;

    @JsonName("enableDeterrence")
    private boolean enableDeterrence;

    @JsonName("enableInstantArmStay")
    private boolean enableInstantArmStay;

    /**
     * Delays are plain ints, passed on with no unit conversion here.
     */
    @JsonName("entryDelay")
    private int entryDelay;

    @JsonName("exitDelay")
    private int exitDelay;

    /**
     * The JSON key is "setStateConfigs" while the field and getter use another name, so only the
     * annotation ties them together.
     */
    @JsonName("setStateConfigs")
    private List<PartitionModeResponse> partitionModeResponse;

    public final DeterrenceActions getDeterrenceActions() {
        return this.deterrenceActions;
    }

    /**
     * Raw List of PartitionModeResponse, returned without copying; changes made by callers alter
     * this object.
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
