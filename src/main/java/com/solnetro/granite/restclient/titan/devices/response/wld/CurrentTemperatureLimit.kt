/*
 * Wraps a single Float limit that Gson reads from the JSON key limit.
 */
package com.solnetro.granite.restclient.titan.devices.response.wld

import com.google.gson.annotations.SerializedName

data class CurrentTemperatureLimit(
    @SerializedName("limit") val limit: Float
)
