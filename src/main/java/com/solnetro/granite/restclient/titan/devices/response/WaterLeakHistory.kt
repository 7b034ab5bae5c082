package com.solnetro.granite.restclient.titan.devices.response

import x8.c_2

/**
 * Every field is nullable, including actions, so callers must handle null as well as an empty
 * list.
 */
data class WaterLeakHistory(
    @c_2("leakId") val leakId: String?,
    @c_2("sourceDeviceId") val sourceDeviceId: String?,
    @c_2("leakSourceType") val leakSourceType: String?,
    @c_2("titanTraceId") val titanTraceId: String?,
    @c_2("resolvedTime") val resolvedTime: String?,
    @c_2("ignoredTime") val ignoredTime: String?,
    @c_2("triggeredTime") val triggeredTime: String?,
    @c_2("actions") val actions: List<WaterLeakAction>?
)
