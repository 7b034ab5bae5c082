package com.solnetro.granite.restclient.titan.devices.response

import x8.c_2

/**
 * Only action is non-null; timestamp, correlation and trace ids may be absent.
 */
data class WaterLeakAction(
    @c_2("action") val action: String,
    @c_2("timeStamp") val timeStamp: String?,
    @c_2("correlationId") val correlationId: String?,
    @c_2("titanTraceId") val titanTraceId: String?
)
