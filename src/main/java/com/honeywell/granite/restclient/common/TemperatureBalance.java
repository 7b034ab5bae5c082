package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the temperature balance switch position.
 */
public class TemperatureBalance {
    /**
     * Free-form string. No allowed positions are checked here.
     */
    @SerializedName("switchPosition")
    public String switchPosition;
}
