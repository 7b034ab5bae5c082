/*
 * Gson-mapped error object that carries the JSON "code" and "message" strings as plain public
 * fields.
 */
package com.honeywell.granite.restclient.deviceAPIs.pelvovik;

import com.google.gson.annotations.SerializedName;

public class PartnerDeviceError {

    @SerializedName("code")
    public String mErrorCode;

    @SerializedName("message")
    public String mErrorMessage;
}
