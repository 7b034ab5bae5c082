/*
 * Gson result holding a thermostat's system configuration object alongside its version string.
 */
package com.honeywell.granite.restclient.settings.response;

import com.google.gson.annotations.SerializedName;
import com.honeywell.granite.restclient.common.SystemConfigurationResponse;

@SuppressWarnings("unused")
public class StatConfigurationResult {
    @SerializedName(value = "systemConfiguration")
    public SystemConfigurationResponse mSystemConfiguration;

    /**
     * The version is kept as an opaque string, with no parsing or comparison done here.
     */
    @SerializedName(value = "thermostatVersion")
    public String mThermostatVersion;
}
