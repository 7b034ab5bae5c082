/*
 * Holds one action record parsed by Gson; only action is non-nullable, while the other three
 * fields may be null.
 */
package com.solnetro.granite.restclient.titan.devices.response

import com.google.gson.annotations.SerializedName

data class WaterLeakAction(
    @SerializedName("action") val action: String,
    @SerializedName("timeStamp") val timeStamp: String?,
    @SerializedName("correlationId") val correlationId: String?,
    @SerializedName("titanTraceId") val titanTraceId: String?
)
