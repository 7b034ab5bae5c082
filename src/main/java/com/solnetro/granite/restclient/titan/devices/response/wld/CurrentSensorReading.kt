/*
 * Holds one sensor reading parsed by Gson, mapping the key time to timestamp and errors to
 * sensorErrors, in mutable fields.
 */
package com.solnetro.granite.restclient.titan.devices.response.wld

import com.google.gson.annotations.SerializedName

data class CurrentSensorReading(
    @SerializedName("time") var timestamp: String,
    @SerializedName("temperature") var temperature: Float,
    @SerializedName("humidity") var humidity: Float,
    @SerializedName("errors") var sensorErrors: List<String>
)
