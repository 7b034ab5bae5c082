/*
 * Reply-side change-over data. The temperatures are boxed Floats that stay null when absent, while
 * enabled is a primitive and reads false when its key is missing.
 */
package com.honeywell.granite.restclient.integratedheatingsystem.response;

import com.google.gson.annotations.SerializedName;

public class ConfigData {
    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("changeOverTempCapabilities")
    public ChangeOverTempCapabilities changeOverTempCapabilities;

    @SerializedName("indoorTempChangeOver")
    public Float indoorTempChangeOver = null;

    @SerializedName("outdoorTempChangeOver")
    public Float outdoorTempChangeOver = null;


}
