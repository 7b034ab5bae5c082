package com.solnetro.granite.restclient.titan.alerts.response

import com.google.gson.annotations.SerializedName

/**
 * Email invitation details.
 */
data class GetCaspianEmailInvitation(
    @SerializedName("acceptedDate")
    val acceptedDate: String,
    @SerializedName("emailId")
    val emailId: String,
    @SerializedName("invitedDate")
    val invitedDate: String,
    @SerializedName("locale")
    val locale: String,
    @SerializedName("status")
    val status: String
)
