/*
 * Request body pairing a feature id with an integer status and optional customInfo, reusing the
 * response type GetCustomInfoResponse for that nested object.
 */
package com.solnetro.granite.restclient.titan.devicefeatures.request

import com.google.gson.annotations.SerializedName
import com.solnetro.granite.restclient.titan.devicefeatures.response.GetCustomInfoResponse

data class HeroFeaturesRequestModel(
    @SerializedName("featureId") var featureId: Int,
    @SerializedName("status") var status: Int,
    @SerializedName("customInfo") var customInfo: GetCustomInfoResponse?=null,
)
