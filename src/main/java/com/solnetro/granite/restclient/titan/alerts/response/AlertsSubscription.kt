package com.solnetro.granite.restclient.titan.alerts.response

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Alert subscription for one event type.
 * @param eventTypeId Event type the subscription applies to.
 * @param notification Notification delivery settings.
 */
data class AlertsSubscription (
    @SerializedName("eventTypeId")
    val eventTypeId: Int,
    @SerializedName("notification")
    val notification: Notification) {
    /** Serializes this subscription wrapped in a one-element JSON list. */
    fun toJson():String{
        // The body is always an array of this one element, such as
        // [{"eventTypeId":5,"notification":{"email":true,"push":false}}].
        val list: MutableList<AlertsSubscription> = ArrayList<AlertsSubscription>()
        list.add(this)
        return Gson().toJson(list)
    }
}
