package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.partition;

import serialization.JsonName;

/**
 * Settings for one set state, identified by getSetState(); instances arrive in the
 * "setStateConfigs" list.
 */
public class PartitionModeResponse {

    @JsonName("chimeVolume")
    private int chimeVolume;

    @JsonName("enableAlarm")
    private boolean enableAlarm;

    @JsonName("enableCamera")
    private boolean enableCamera;

    @JsonName("enableDeterrence")
    private boolean enableDeterrence;

    @JsonName("enableInstantArm")
    private boolean enableInstantArm;

    @JsonName("enableOsmv")
    private boolean enableOsmv;

    @JsonName("setState")
    private String setState;

    /**
     * chimeVolume is a primitive int, so a missing value and a zero look the same.
     */
    public final int getChimeVolume() {
        return this.chimeVolume;
    }

    public final String getSetState() {
        return this.setState;
    }

    public final boolean isEnableAlarm() {
        return this.enableAlarm;
    }

    public final boolean isEnableCamera() {
        return this.enableCamera;
    }

    public final boolean isEnableOsmv() {
        return this.enableOsmv;
    }

    public final boolean isEnableInstantArm() {
        return this.enableInstantArm;
    }
}
