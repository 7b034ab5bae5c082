/*
 * Limits that the reply gives for the indoor and outdoor change-over settings. The fields are
 * boxed Integers, so a missing key stays null instead of reading as 0; check for null before
 * comparing against them.
 */
package com.honeywell.granite.restclient.integratedheatingsystem.response;

import com.google.gson.annotations.SerializedName;

public class ChangeOverTempCapabilities {
    @SerializedName("maxIndoorTempChangeOver")
    public Integer maxIndoorTempChangeOver = null;
    @SerializedName("maxOutdoorTempChangeOver")
    public Integer maxOutdoorTempChangeOver = null;
    @SerializedName("minIndoorTempChangeOver")
    public Integer minIndoorTempChangeOver = null;
    @SerializedName("minOutdoorTempChangeOver")
    public Integer minOutdoorTempChangeOver = null;
}
