/*
 * Models a device status payload for Gson, binding each property to a "homes.p."-prefixed JSON key
 * and decoding nested objects and lists into DataSyncInfo, WaterLeakHistory and app.device.model
 * types.
 */
package com.solnetro.granite.restclient.titan.devices.response

import app.device.model.CaspianActuatorValve
import app.device.model.HomesPFault
import app.device.model.Service
import com.google.gson.annotations.SerializedName

/**
 * Gson builds list elements from each list's declared element type, so HomesPFault and
 * WaterLeakHistory entries are decoded as objects; an absent key leaves its property null despite
 * the non-null type.
 */
data class CaspianDeviceStatus(
	@field:SerializedName("homes.p.actuatorValve")
	val actuatorValve: CaspianActuatorValve,
	@field:SerializedName("homes.p.awayMode")
	val awayMode: Boolean,
	@field:SerializedName("homes.p.faults")
	val faults: List<HomesPFault>,
	@field:SerializedName("homes.p.lastCheckInTime")
	val lastCheckInTime: String,
	@field:SerializedName("homes.p.online")
	val online: Boolean,
	@field:SerializedName("homes.p.isUpgrading")
	val upgrading: Boolean,
	@field:SerializedName("homes.p.service")
	val service: Service,
	@field:SerializedName("homes.p.timeIncrement")
	val timeIncrement: Int,
	@field:SerializedName("homes.p.commandSourceDeviceId")
	val commandSourceId: String,
	@field:SerializedName("homes.p.dataSyncInfo")
    val dataSyncInfo: DataSyncInfo,
	@field:SerializedName("homes.p.waterLeaksHistory")
	val waterLeakHistory: List<WaterLeakHistory>,
)
