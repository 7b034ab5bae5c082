/*
 * Carries the two authorization codes that toJson turns into one JSON request body.
 */
package com.solnetro.granite.restclient.titan.dalrarex.request

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Request model to perform alexa linking
 */
data class DalraRexRequestModel(
    @SerializedName("authCode") var authCode: String?,
    @SerializedName("userAuthorizationCode") var userAuthorizationCode: String?

) {
    /**
     * A default Gson skips null properties, so the body may hold one key or none.
     */
    fun toJson(): String {
        return Gson().toJson(this)
    }

}
