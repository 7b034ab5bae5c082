/*
 * Groups the high and low CurrentTemperatureLimit objects that Gson reads from the JSON keys high
 * and low.
 */
package com.solnetro.granite.restclient.titan.devices.response.wld

import com.google.gson.annotations.SerializedName

data class CurrentTempHumidAlertSettings(
    @SerializedName("high") val high: CurrentTemperatureLimit,
    @SerializedName("low") val low: CurrentTemperatureLimit
)
