/*
 * Parses a response body that carries a status string and an alarmContacts array into this type,
 * through the ResponseParser hook.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.emergencyContactResponse;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;

import app.diy3.JsonUtils;

import com.google.gson.annotations.SerializedName;
public class RPLResponse extends EmptyResponse implements ResponseParser {
    @SerializedName("status")
    public String status;
    @SerializedName("alarmContacts")
    public EmergencyContactInfo[] emergencyContactList;

    @Override
    public final Object getParsedResponse(byte[] rplBase) {
        // Decodes the bytes with the platform default charset and builds a new instance, so the
        // receiver's own fields are neither read nor filled.
        RPLResponse rplResponse = JsonUtils.fromJson(RPLResponse.class, new String(rplBase));
        return rplResponse;
    }
}
