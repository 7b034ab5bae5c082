/*
 * Camera device registration response carrying a device ID, provisioning URL, registration ID and
 * thumbprint. getParsedResponse builds a new instance from the response bytes through JsonUtils
 * and does not fill the receiver, so callers must use and cast the returned Object.
 */
package com.honeywell.granite.restclient.diy.response.camera;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;

import app.diy3.JsonUtils;

import com.google.gson.annotations.SerializedName;

public class GetCameraDeviceResponseModel extends EmptyResponse implements ResponseParser {

    /**
     * The JSON keys in this model start with capitals, and the SerializedName values must match
     * them exactly.
     */
    @SerializedName("CHAPIdeviceID")
    public String mCHAPIdeviceID;

    @SerializedName("ProvisioningUrl")
    public String mProvisioningUrl;

    @SerializedName("RegistrationId")
    public String mRegistrationId;

    @SerializedName("Thumbprint")
    public String mThumbprint;

    @Override
    public final Object getParsedResponse(final byte[] responseData) {
        return JsonUtils.fromJson(
                GetCameraDeviceResponseModel.class,
                new String(responseData));
    }
}
