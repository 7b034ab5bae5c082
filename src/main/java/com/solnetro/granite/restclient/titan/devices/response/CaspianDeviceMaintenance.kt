package com.solnetro.granite.restclient.titan.devices.response

import x8.c_2

/**
 * Nested under homes.c.maintenance, so its annotated names carry no prefix.
 */
data class CaspianDeviceMaintenance(
	@field:c_2("antiScaleDOWSettings")
	val antiScaleDOWSettings: String,
	@field:c_2("antiScaleDOMSettings")
	val antiScaleDOMSettings: Int,
	@field:c_2("antiScaleSettings")
	val antiScaleSettings: String,
	@field:c_2("antiScaleTimeSettings")
	val antiScaleTime: String,
)
