/*
 * Describes one leak entry parsed by Gson, with its ids, source type, string timestamps and a
 * nested list of WaterLeakAction records.
 */
package com.solnetro.granite.restclient.titan.devices.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, including actions, so callers must tell a missing list apart from an
 * empty one.
 */
data class WaterLeakHistory(
    @SerializedName("leakId") val leakId: String?,
    @SerializedName("sourceDeviceId") val sourceDeviceId: String?,
    @SerializedName("leakSourceType") val leakSourceType: String?,
    @SerializedName("titanTraceId") val titanTraceId: String?,
    @SerializedName("resolvedTime") val resolvedTime: String?,
    @SerializedName("ignoredTime") val ignoredTime: String?,
    @SerializedName("triggeredTime") val triggeredTime: String?,
    @SerializedName("actions") val actions: List<WaterLeakAction>?
)
