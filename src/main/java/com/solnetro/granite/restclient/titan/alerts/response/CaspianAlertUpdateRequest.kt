package com.solnetro.granite.restclient.titan.alerts.response

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Data model for updating notification preferences.
 * @param eventTypeId Event type the update applies to.
 * @param notification Notification delivery settings.
 */
data class CaspianAlertUpdateRequest(
    @SerializedName("EventTypeId")
    val eventTypeId: Int,
    @SerializedName("Notification")
    val notification: CaspianNotificationModel
) {
    /** Serializes this request wrapped in a one-element JSON list. */
    fun toJson(): String {
        // Same single-element array as AlertsSubscription, but with capitalized keys, such as
        // [{"EventTypeId":5,"Notification":{"Email":true,"Push":false}}].
        val list: MutableList<CaspianAlertUpdateRequest> = ArrayList<CaspianAlertUpdateRequest>()
        list.add(this)
        return Gson().toJson(list)
    }
}
