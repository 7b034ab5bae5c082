/*
 * Nested customInfo object whose fields are both nullable, so either may stay null when its JSON
 * key is absent.
 */
package com.solnetro.granite.restclient.titan.devicefeatures.response

import com.google.gson.annotations.SerializedName

data class GetCustomInfoResponse(
    @SerializedName("remind") val remind: Boolean?,
    @SerializedName("remindOn") val remindOn : String?
)
