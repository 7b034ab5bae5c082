package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 *  special mode.
 */
public class SpecialModes {
    /**
     * Auto changeover flag. It is a Boolean, so it is null when unset.
     */
    @c_2("autoChangeoverActive")
    public Boolean  autoChangeoverActive;

    /**
     * Flag to indicate if emergency heat is running.
     *
     * @access public
     */
    @c_2("emergencyHeatActive")
    public Boolean  emergencyHeatActive;

}
