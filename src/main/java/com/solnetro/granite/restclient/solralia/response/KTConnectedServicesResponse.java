package com.solnetro.granite.restclient.solralia.response;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;

import app.diy3.JsonUtils;

import kotlin.text.Charsets;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class KTConnectedServicesResponse extends EmptyResponse implements ResponseParser {

    @SerializedName("partners")
    private List<KTConnectedServicesPartnerResponse> partners;

    @SerializedName("userId")
    private String userId;

    public final List getPartners() {
        return this.partners;
    }

    public final String getUserId() {
        return this.userId;
    }

    /**
     * Decodes the body as UTF-8 and parses it into a separate instance, leaving this object's
     * fields unset. A null array throws before any parsing.
     */
    @Override
    public final Object getParsedResponse(byte[] response) {
        KTConnectedServicesResponse svcResponse = JsonUtils.fromJson(KTConnectedServicesResponse.class, new String(response, Charsets.UTF_8));
        return svcResponse;

    }


}
