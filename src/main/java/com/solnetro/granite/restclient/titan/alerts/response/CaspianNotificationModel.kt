package com.solnetro.granite.restclient.titan.alerts.response

import com.google.gson.annotations.SerializedName

/**
 * Notification delivery settings.
 * @param email true if email delivery is wanted, otherwise false.
 * @param push true if push delivery is wanted, otherwise false.
 */
data class CaspianNotificationModel(
    @SerializedName("Email")
    val email: Boolean,
    @SerializedName("Push")
    val push: Boolean
)
