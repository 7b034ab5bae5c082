package com.solnetro.granite.restclient.titan.alerts.response

import com.google.gson.annotations.SerializedName

/**
 * Model for notification preferences.
 * @param email true if wants email delivery otherwise false.
 * @param push true if wants push delivery otherwise false.
 */
data class Notification(
    @SerializedName("email")
    val email: Boolean,
    @SerializedName("push")
    val push: Boolean)
