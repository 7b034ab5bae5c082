/*
 * Gson model of a partition's live state. It holds the current set state and alarm state as
 * strings, plus entry and exit delay flags, siren, bypass, fault and trouble flags, silent mode,
 * panic alarm type and update times. Gson copies values in from the JSON keys, and they are read
 * through final getters.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.partition;

import com.google.gson.annotations.SerializedName;
public class PartitionStateResponse {

    @SerializedName("alarmState")
    private String alarmState;

    @SerializedName("inEntryDelay")
    private boolean inEntryDelay;

    @SerializedName("inExitDelay")
    private boolean inExitDelay;

    /**
     * The JSON key is "inSiren", not "isInSiren"; the annotation decides the match, not the field
     * name.
     */
    @SerializedName("inSiren")
    private boolean isInSiren;

    @SerializedName("isBypassed")
    private boolean isBypassed;

    @SerializedName("isExitError")
    private boolean isExitError;

    @SerializedName("isFault")
    private boolean isFault;

    @SerializedName("isTrouble")
    private boolean isTrouble;

    /**
     * Both update times stay as the raw strings from the JSON; no parsing happens here.
     */
    @SerializedName("lastSetStateUpdatedTime")
    private String lastSetStateUpdatedTime;

    @SerializedName("lastUpdatedTime")
    private String lastUpdatedTime;

    /**
     * Null when the key is absent from the response.
     */
    @SerializedName("panicAlarmType")
    private String panicAlarmType;

    @SerializedName("setState")
    private String setState;

    @SerializedName("silentModeEnabled")
    private boolean silentModeEnabled;

    public final String getAlarmState() {
        return this.alarmState;
    }

    public final String getLastUpdatedTime() {
        return this.lastUpdatedTime;
    }

    public final String getPanicAlarmType() {
        return this.panicAlarmType;
    }

    public final String getSetState() {
        return this.setState;
    }

    public final boolean isExitError() {
        return this.isExitError;
    }

    public final boolean isInEntryDelay() {
        return this.inEntryDelay;
    }

    public final boolean isInExitDelay() {
        return this.inExitDelay;
    }

    public final boolean isSilentModeEnabled() {
        return this.silentModeEnabled;
    }
}
