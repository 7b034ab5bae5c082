/*
 * SetPreferences request that sends four int settings under the InactiveBL, InactiveNightBL,
 * BLStartTime and BLEndTime keys. ResponseCmdGetPreferences reads the same keys back as
 * GetPreferenceData objects. Because all four are primitives, every one is always serialised.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdSetPreferences {
    @SerializedName("Cmd")
    private String Cmd;
    @SerializedName("InactiveBL")
    private int inactive;
    @SerializedName("InactiveNightBL")
    private int nightInactive;
    @SerializedName("BLStartTime")
    private int startTime;
    @SerializedName("BLEndTime")
    private int endTime;

    public CmdSetPreferences(int inactive, int nightInactive, int startTime, int endTime) {
        this.Cmd = "SetPreferences";
        this.inactive = inactive;
        this.nightInactive = nightInactive;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
