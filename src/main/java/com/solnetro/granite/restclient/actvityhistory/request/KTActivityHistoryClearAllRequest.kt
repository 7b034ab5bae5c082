/*
 * Gson request body pairing one notification ID with a status string that defaults to the Dismiss
 * action's toString value.
 */
package com.solnetro.granite.restclient.actvityhistory.request

import com.google.gson.annotations.SerializedName
import dismiss.DismissAction

class KTActivityHistoryClearAllRequest(

    @SerializedName("NotificationID")
    private val notificationId: Long,

    @SerializedName("NotificationStatus")
    private val notificationStatus: String = DismissAction.Dismiss.toString()
)
