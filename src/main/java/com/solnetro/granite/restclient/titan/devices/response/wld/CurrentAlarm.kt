package com.solnetro.granite.restclient.titan.devices.response.wld

import x8.c_2

/**
 * All three strings are non-null, resolved included; times stay as raw strings.
 */
data class CurrentAlarm(
    @c_2("type") val type: String,
    @c_2("created") val created: String,
    @c_2("resolved") val resolved: String

)
