package com.solnetro.granite.restclient.titan.devices.response.wld

import x8.c_2

/**
 * Holds one Float limit; no range is checked here.
 */
data class CurrentTemperatureLimit(
    @c_2("limit") val limit: Float
)
