package com.solnetro.granite.restclient.titan.devices.response.wld

import x8.c_2

/**
 * Check-in periods are Floats; the list is non-null but may be empty.
 */
data class WldDeviceConfigurations(
    @c_2("homes.c.possibleCheckInPeriods") val possibleCheckInPeriods: List<Float>
)
