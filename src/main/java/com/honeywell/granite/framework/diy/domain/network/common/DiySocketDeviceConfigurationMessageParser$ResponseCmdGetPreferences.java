/*
 * GetPreferences reply in which each of the four keys maps to a GetPreferenceData holding a
 * current value and an optional range. Any key missing from the JSON leaves its field null.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class ResponseCmdGetPreferences {
    @SerializedName("Cmd")
    public String Cmd;
    @SerializedName("InactiveBL")
    public GetPreferenceData inactiveBL;
    @SerializedName("InactiveNightBL")
    public GetPreferenceData inactiveNightBL;
    @SerializedName("BLStartTime")
    public GetPreferenceData bLStartTime;
    @SerializedName("BLEndTime")
    public GetPreferenceData bLEndTime;
}
