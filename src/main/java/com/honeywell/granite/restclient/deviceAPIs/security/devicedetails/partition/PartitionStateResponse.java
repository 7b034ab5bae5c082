package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.partition;

import serialization.JsonName;

public class PartitionStateResponse {

    @JsonName("alarmState")
    private String alarmState;

    @JsonName("inEntryDelay")
    private boolean inEntryDelay;

    @JsonName("inExitDelay")
    private boolean inExitDelay;

    /**
     * The JSON key "inSiren" maps to isInSiren; renaming the field is fine, but changing the key
     * breaks parsing.
     */
    @JsonName("inSiren")
    private boolean isInSiren;

    @JsonName("isBypassed")
    private boolean isBypassed;

    @JsonName("isExitError")
    private boolean isExitError;

    @JsonName("isFault")
    private boolean isFault;

    @JsonName("isTrouble")
    private boolean isTrouble;

    /**
     * Timestamps stay as the server's strings; no date parsing or time zone handling happens here.
     */
    @JsonName("lastSetStateUpdatedTime")
    private String lastSetStateUpdatedTime;

    @JsonName("lastUpdatedTime")
    private String lastUpdatedTime;

    /**
     * panicAlarmType and setState are plain strings, not enums, so unknown values pass through
     * unchanged.
     */
    @JsonName("panicAlarmType")
    private String panicAlarmType;

    @JsonName("setState")
    private String setState;

    @JsonName("silentModeEnabled")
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
