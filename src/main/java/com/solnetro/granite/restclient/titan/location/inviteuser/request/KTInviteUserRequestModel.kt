/*
 * Describes a user invitation for one location and role, which is serialized to JSON with Gson.
 */
package com.solnetro.granite.restclient.titan.location.inviteuser.request

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

// Invite User Request Model

class KTInviteUserRequestModel(
    @SerializedName("email") var email: KTEmail,
    @SerializedName("isEnabled") var isEnabled: Boolean,
    @SerializedName("roleId") var roleId: Int,
    @SerializedName("locationId") var locationId: Int,
    @SerializedName("managedAreas") var managedAreas: Array<KTManagedAreas>?=null,
    @SerializedName("devices") var devices: Array<KTDevices>? = null
) {
    fun toJson() : String {
        // Default Gson skips null properties, so managedAreas and devices are absent from the JSON
        // when left null.
        return Gson().toJson(this)
    }
}
