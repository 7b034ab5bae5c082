package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

/**
 * Class for specifying the parameters of thermostat hardware settings.
 */

public class ThermostatHardwareSettingsResponse {

    /**
     * volume.
     */
    @SerializedName("volume")
    public Integer volume;

    /**
     * brightness.
     */
    @SerializedName("brightness")
    public Integer brightness;

    /**
     * maxVolume.
     */
    @SerializedName("maxVolume")
    public Integer maxVolume;

    /**
     * maxBrightness.
     */
    @SerializedName("maxBrightness")
    public Integer maxBrightness;
}
