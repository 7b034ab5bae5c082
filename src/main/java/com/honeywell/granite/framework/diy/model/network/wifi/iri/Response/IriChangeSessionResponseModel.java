package com.honeywell.granite.framework.diy.model.network.wifi.iri.Response;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;

import app.diy3.JsonUtils;

/**
 * IriChangeSessionResponseModel: Parser model class for the Change Session ID response object
 */
public final class IriChangeSessionResponseModel extends EmptyResponse implements ResponseParser {
    /**
     * Change Session response.
     */
    public IriChangeSessionResponse mIriChangeSessionResult;

    private IriChangeSessionResponseModel(IriChangeSessionResponse iriChangeSessionResponse) {
        mIriChangeSessionResult = iriChangeSessionResponse;
    }

    public IriChangeSessionResponseModel() {
    }

    //region Implement methods from ResponseParser interface
    @Override
    public Object getParsedResponse(byte[] source) {
        // Bytes are decoded with the platform default charset before parsing.
        return IriChangeSessionResponseModel.toObj(new String(source));
    }
    //endregion

    //region Public methods
    /**
     * Parse a Change Session JSON formatted string to an IriChangeSessionResponseModel object
     *
     * @param json Change Session JSON formatted string
     * @return IriChangeSessionResponseModel object, or null if json is null
     */
    public static IriChangeSessionResponseModel toObj(String json) {
        // Null json gives null, not a model with a null result. There is no catch here, so any
        // exception from JsonUtils reaches the caller.
        return (json != null) ? new IriChangeSessionResponseModel(JsonUtils.fromJson(IriChangeSessionResponse.class, json)) : null;
    }
    //endregion
}
