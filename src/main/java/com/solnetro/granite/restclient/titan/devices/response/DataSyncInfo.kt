package com.solnetro.granite.restclient.titan.devices.response

import x8.c_2

/**
 * Nested under homes.p.dataSyncInfo, so its annotated names carry no prefix.
 */
data class DataSyncInfo(
    @field:c_2("state")
    val state: String,
    @field:c_2("transactionId")
    val transactionId: String,
)
