/*
 * Gson target for two nullable flags; the JSON key "air" fills the field mAdaptiveRecovery, so the
 * Java name and the key differ.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class ThermostatTemperatureModesResponses
{
    @SerializedName("feelsLike")
    public Boolean feelsLike;
    @SerializedName("air")
    public Boolean mAdaptiveRecovery;
}
