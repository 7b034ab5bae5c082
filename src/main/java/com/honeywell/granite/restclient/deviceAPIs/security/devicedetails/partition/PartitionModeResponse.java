/*
 * Gson model of the settings for one set state of a partition, keyed by the "setState" string. It
 * holds a chime volume plus alarm, camera, deterrence, instant-arm and enableOsmv flags.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.partition;

import com.google.gson.annotations.SerializedName;
public class PartitionModeResponse {

    /**
     * Int volume level as sent by the server; 0 when the key is missing.
     */
    @SerializedName("chimeVolume")
    private int chimeVolume;

    @SerializedName("enableAlarm")
    private boolean enableAlarm;

    @SerializedName("enableCamera")
    private boolean enableCamera;

    @SerializedName("enableDeterrence")
    private boolean enableDeterrence;

    @SerializedName("enableInstantArm")
    private boolean enableInstantArm;

    @SerializedName("enableOsmv")
    private boolean enableOsmv;

    /**
     * Names the set state these settings apply to, using the same JSON key as the current set
     * state in PartitionStateResponse.
     */
    @SerializedName("setState")
    private String setState;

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
