/*
 * Holds the sync state and transaction id nested in a device status under homes.p.dataSyncInfo.
 */
package com.solnetro.granite.restclient.titan.devices.response

import com.google.gson.annotations.SerializedName

data class DataSyncInfo(
    @field:SerializedName("state")
    val state: String,
    @field:SerializedName("transactionId")
    val transactionId: String,
)
