/*
 * Request body with one string field written under the key homes_c_hasgeofence.
 */
package com.honeywell.granite.restclient.titan.diy.request;

import com.google.gson.annotations.SerializedName;
public class CreateDeviceConfigurationsRequest {

    @SerializedName("homes_c_hasgeofence")
    private String homes_c_hasgeofence;
}
