/*
 * Describes one supported feature, linking featureId to an entityModuleId, with deviceTypeId held
 * as a string while the other ids are integers.
 */
package com.solnetro.granite.restclient.titan.devicefeatures.response

import com.google.gson.annotations.SerializedName

data class GetSupportedFeatures(
    @SerializedName("featureId") val featureId: Int,
    @SerializedName("featureName") val featureName: String,
    @SerializedName("entityModuleId") val entityModuleId: Int,
    @SerializedName("deviceTypeId") val deviceTypeId:String,
)
