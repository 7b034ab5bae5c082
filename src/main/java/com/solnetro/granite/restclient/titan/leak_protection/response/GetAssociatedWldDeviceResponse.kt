/*
 * Reads the AssociatedDevices array of a Gson-parsed reply into the same DeviceList entries that
 * requests use.
 */
package com.solnetro.granite.restclient.titan.leak_protection.response

import com.solnetro.granite.restclient.titan.leak_protection.request.DeviceList
import com.google.gson.annotations.SerializedName

data class GetAssociatedWldDeviceResponse (
    @SerializedName("AssociatedDevices")
    val deviceList: List<DeviceList>
)
