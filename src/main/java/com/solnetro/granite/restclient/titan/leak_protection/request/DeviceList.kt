/*
 * One device entry for Gson-mapped association payloads; status travels under the JSON key
 * Enabled.
 */
package com.solnetro.granite.restclient.titan.leak_protection.request

import com.google.gson.annotations.SerializedName

data class DeviceList (

    @SerializedName("Enabled")
    val status: Boolean,
    @SerializedName("DeviceId")
    val deviceId: String,
    @SerializedName("DeviceType")
    val deviceType: String
)
