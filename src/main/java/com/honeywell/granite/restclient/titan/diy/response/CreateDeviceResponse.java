/*
 * Device-creation reply holding an id and a nested customInfo object, which stays null if the JSON
 * omits it.
 */
package com.honeywell.granite.restclient.titan.diy.response;

import com.google.gson.annotations.SerializedName;

public class CreateDeviceResponse {
    @SerializedName("id")
    public String id;
    @SerializedName("customInfo")
    public CreateDeviceCustomInfoResponse customInfo;
}
