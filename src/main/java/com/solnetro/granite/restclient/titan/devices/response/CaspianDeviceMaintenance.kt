/*
 * Holds the anti-scale maintenance settings nested inside a device configuration; Gson reads them
 * from plain, unprefixed keys.
 */
package com.solnetro.granite.restclient.titan.devices.response

import com.google.gson.annotations.SerializedName

data class CaspianDeviceMaintenance(
	@field:SerializedName("antiScaleDOWSettings")
	val antiScaleDOWSettings: String,
	@field:SerializedName("antiScaleDOMSettings")
	val antiScaleDOMSettings: Int,
	@field:SerializedName("antiScaleSettings")
	val antiScaleSettings: String,
	@field:SerializedName("antiScaleTimeSettings")
	val antiScaleTime: String,
)
