/*
 * Groups an entity's features, but Gson may build it without running the Kotlin constructor, so
 * the ArrayList default can be skipped and features may be null.
 */
package com.solnetro.granite.restclient.titan.devicefeatures.response

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class GetHeroFeatureResponse(
    @SerializedName("entityId") val entityId: String,
    @SerializedName("entityModuleId") val entityModuleId: Int,
    @SerializedName("features") val features: ArrayList<GetFeaturesResponse> = ArrayList(),
)
