/*
 * Two-string request body; Gson writes the keys MessageTypeDesc, with its capital M, and
 * selectedState.
 */
package com.honeywell.granite.restclient.titan.geofence.request;

import com.google.gson.annotations.SerializedName;

public class GeofenceAlertRequest {
    @SerializedName("MessageTypeDesc")
    public String MessageTypeDesc;
    @SerializedName("selectedState")
    public String selectedState;
}
