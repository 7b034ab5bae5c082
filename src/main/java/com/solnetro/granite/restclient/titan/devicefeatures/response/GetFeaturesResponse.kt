/*
 * One entry of GetHeroFeatureResponse.features, with the featureId, status and customInfo keys
 * that HeroFeaturesRequestModel sends, plus featureName.
 */
package com.solnetro.granite.restclient.titan.devicefeatures.response

import com.google.gson.annotations.SerializedName

data class GetFeaturesResponse(
    @SerializedName("featureId") val featureId: Int,
    @SerializedName("featureName") val featureName: String,
    @SerializedName("status") val status: Int,
    @SerializedName("customInfo") val customInfo: GetCustomInfoResponse?,
)
