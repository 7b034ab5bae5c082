/*
 * Holds the change session ID that Gson reads from the JSON key changeSessionID, for
 * IriChangeSessionResponseModel.
 */
package com.honeywell.granite.framework.diy.model.network.wifi.iri.Response;

import com.honeywell.granite.restclient.base.EmptyResponse;

import com.google.gson.annotations.SerializedName;
public class IriChangeSessionResponse extends EmptyResponse {
    @SerializedName("changeSessionID")
    public String mChangeSessionId;
}
