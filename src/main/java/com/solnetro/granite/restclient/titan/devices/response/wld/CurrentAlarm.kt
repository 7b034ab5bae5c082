/*
 * Holds one alarm parsed by Gson, with its type and its created and resolved times kept as raw
 * strings.
 */
package com.solnetro.granite.restclient.titan.devices.response.wld

import com.google.gson.annotations.SerializedName

data class CurrentAlarm(
    @SerializedName("type") val type: String,
    @SerializedName("created") val created: String,
    @SerializedName("resolved") val resolved: String

)
