package com.solnetro.granite.restclient.titan.devices.response.wld

import x8.c_2

/**
 * Properties are var, so a reading can be changed after construction.
 */
data class CurrentSensorReading(
    @c_2("time") var timestamp: String,
    @c_2("temperature") var temperature: Float,
    @c_2("humidity") var humidity: Float,
    @c_2("errors") var sensorErrors: List<String>
)
