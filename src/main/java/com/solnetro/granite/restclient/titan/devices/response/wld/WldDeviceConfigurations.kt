/*
 * Gson reads the dotted key homes.c.possibleCheckInPeriods as one literal field name and fills a
 * list of Float values from it.
 */
package com.solnetro.granite.restclient.titan.devices.response.wld

import com.google.gson.annotations.SerializedName

data class WldDeviceConfigurations(
    @SerializedName("homes.c.possibleCheckInPeriods") val possibleCheckInPeriods: List<Float>
)
