package com.solnetro.granite.restclient.titan.devices.response.wld

import x8.c_2

/**
 * Both the high and the low limit are required and non-null.
 */
data class CurrentTempHumidAlertSettings(
    @c_2("high") val high: CurrentTemperatureLimit,
    @c_2("low") val low: CurrentTemperatureLimit
)
