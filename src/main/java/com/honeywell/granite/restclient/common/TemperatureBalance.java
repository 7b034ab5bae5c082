package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * Holds the temperature balance switch position.
 */
public class TemperatureBalance {
    /**
     * Free-form string. No allowed positions are checked here.
     */
    @c_2("switchPosition")
    public String switchPosition;
}
