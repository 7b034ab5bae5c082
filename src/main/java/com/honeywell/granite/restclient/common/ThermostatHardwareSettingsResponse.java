package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * Class for specifying the parameters of thermostat hardware settings.
 */

public class ThermostatHardwareSettingsResponse {

    /**
     * volume.
     */
    @c_2("volume")
    public Integer volume;

    /**
     * brightness.
     */
    @c_2("brightness")
    public Integer brightness;

    /**
     * maxVolume.
     */
    @c_2("maxVolume")
    public Integer maxVolume;

    /**
     * maxBrightness.
     */
    @c_2("maxBrightness")
    public Integer maxBrightness;
}
