package com.honeywell.granite.framework.diy.model.network.wifi.iri.Response;

import com.honeywell.granite.restclient.base.EmptyResponse;

import annotations.JsonName;

public class IriChangeSessionResponse extends EmptyResponse {
    /**
     * Bound to the JSON key changeSessionID, not to the field name.
     */
    @JsonName("changeSessionID")
    public String mChangeSessionId;
}
