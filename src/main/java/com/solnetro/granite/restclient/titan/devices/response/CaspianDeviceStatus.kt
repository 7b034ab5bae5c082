package com.solnetro.granite.restclient.titan.devices.response

import app.device.model.CaspianActuatorValve
import app.device.model.HomesPFault
import app.device.model.Service
import x8.c_2

/**
 * Annotated names carry the homes.p. prefix and differ from several properties: upgrading uses
 * isUpgrading, commandSourceId uses commandSourceDeviceId, waterLeakHistory uses
 * waterLeaksHistory.
 */
data class CaspianDeviceStatus(
	@field:c_2("homes.p.actuatorValve")
	val actuatorValve: CaspianActuatorValve,
	@field:c_2("homes.p.awayMode")
	val awayMode: Boolean,
	@field:c_2("homes.p.faults")
	val faults: List<HomesPFault>,
	@field:c_2("homes.p.lastCheckInTime")
	val lastCheckInTime: String,
	@field:c_2("homes.p.online")
	val online: Boolean,
	@field:c_2("homes.p.isUpgrading")
	val upgrading: Boolean,
	@field:c_2("homes.p.service")
	val service: Service,
	@field:c_2("homes.p.timeIncrement")
	val timeIncrement: Int,
	@field:c_2("homes.p.commandSourceDeviceId")
	val commandSourceId: String,
	@field:c_2("homes.p.dataSyncInfo")
    val dataSyncInfo: DataSyncInfo,
	@field:c_2("homes.p.waterLeaksHistory")
	val waterLeakHistory: List<WaterLeakHistory>,
)
