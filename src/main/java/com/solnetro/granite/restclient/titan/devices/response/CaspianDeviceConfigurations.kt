package com.solnetro.granite.restclient.titan.devices.response

import x8.c_2

/**
 * Each property's annotated name, not its Kotlin name, is the key it pairs with. Several differ,
 * e.g. hosNumber uses "homes.c.osNumber" and deviceModel uses "homes.c.devModel".
 */
data class CaspianDeviceConfigurations(
	@field:c_2("homes.c.maintenance")
	val maintenance: CaspianDeviceMaintenance,
	@field:c_2("homes.c.devModel")
	val deviceModel: String,
	@field:c_2("homes.c.deviceSerialNumber")
	val deviceSerialNumber: String,
	@field:c_2("homes.c.hardwareRevision")
	val hardwareRevision: String,
	@field:c_2("homes.c.maximumCommunicationDelay")
	val maximumCommunicationDelay: Int,
	@field:c_2("homes.c.maximumCommunicationInterval")
	val maximumCommunicationInterval: Int,
	@field:c_2("homes.c.maximumMessageBufferSize")
	val maximumMessageBufferSize: Int,
	@field:c_2("homes.c.osNumber")
	val hosNumber: String,
	@field:c_2("homes.c.softwareRevision")
	val softwareRevision: String,
	@field:c_2("homes.c.supportedData")
	val supportedData: List<String>,
)
