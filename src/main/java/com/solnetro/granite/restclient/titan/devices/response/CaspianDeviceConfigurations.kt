/*
 * Models a device configuration payload for Gson, binding each property to a dotted JSON key under
 * the "homes.c." prefix and decoding the maintenance entry as a nested CaspianDeviceMaintenance.
 */
package com.solnetro.granite.restclient.titan.devices.response

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so a key missing from the JSON leaves its non-null
 * property null instead of failing.
 */
data class CaspianDeviceConfigurations(
	@field:SerializedName("homes.c.maintenance")
	val maintenance: CaspianDeviceMaintenance,
	@field:SerializedName("homes.c.devModel")
	val deviceModel: String,
	@field:SerializedName("homes.c.deviceSerialNumber")
	val deviceSerialNumber: String,
	@field:SerializedName("homes.c.hardwareRevision")
	val hardwareRevision: String,
	@field:SerializedName("homes.c.maximumCommunicationDelay")
	val maximumCommunicationDelay: Int,
	@field:SerializedName("homes.c.maximumCommunicationInterval")
	val maximumCommunicationInterval: Int,
	@field:SerializedName("homes.c.maximumMessageBufferSize")
	val maximumMessageBufferSize: Int,
	@field:SerializedName("homes.c.osNumber")
	val hosNumber: String,
	@field:SerializedName("homes.c.softwareRevision")
	val softwareRevision: String,
	@field:SerializedName("homes.c.supportedData")
	val supportedData: List<String>,
)
