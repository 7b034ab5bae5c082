package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

/**
 *  special mode.
 */
public class SpecialModes {
    /**
     * Auto changeover flag. It is a Boolean, so it is null when unset.
     */
    @SerializedName("autoChangeoverActive")
    public Boolean  autoChangeoverActive;

    /**
     * Flag to indicate if emergency heat is running.
     *
     * @access public
     */
    @SerializedName("emergencyHeatActive")
    public Boolean  emergencyHeatActive;

}
