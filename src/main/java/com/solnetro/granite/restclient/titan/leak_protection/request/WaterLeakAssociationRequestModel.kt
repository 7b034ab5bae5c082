/*
 * Wraps the device entries in an AssociatedDevices JSON array and serializes the whole request
 * with Gson.
 */
package com.solnetro.granite.restclient.titan.leak_protection.request

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class WaterLeakAssociationRequestModel (
    @SerializedName("AssociatedDevices")
    val deviceList: List<DeviceList>
) {
    fun toJson(): String {
        return Gson().toJson(this)
    }
}
