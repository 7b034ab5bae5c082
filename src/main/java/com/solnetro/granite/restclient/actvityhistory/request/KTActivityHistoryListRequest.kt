/*
 * Gson request body sending a list of notification IDs with one shared status, which defaults to
 * the Dismiss action's toString value.
 */
package com.solnetro.granite.restclient.actvityhistory.request

import com.google.gson.annotations.SerializedName
import dismiss.DismissAction

class KTActivityHistoryListRequest(

    @SerializedName("NotificationIDs")
    private val mAlertIdList: List<Long>,

    @SerializedName("NotificationStatus")
    private val notificationStatus: String = DismissAction.Dismiss.toString()
)
