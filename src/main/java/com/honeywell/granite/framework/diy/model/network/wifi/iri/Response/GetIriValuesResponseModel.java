package com.honeywell.granite.framework.diy.model.network.wifi.iri.Response;

import app.deviceflow.LogUtils;
import app.network2.ResponseParser;

import com.google.gson.reflect.TypeToken;
import com.honeywell.granite.restclient.base.EmptyResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import json.JsonMapper;

/**
 * GetIriValuesResponseModel: Parser model class for the list of IRI values
 */
public final class GetIriValuesResponseModel extends EmptyResponse implements ResponseParser {
    /**
     * List of IRI values returned from the device.
     */
    public List<IriValue> mIriValuesResult = null;

    /**
     * The list is copied into a new ArrayList. A null list makes addAll throw, which toObj
     * catches, so the result is null.
     */
    private GetIriValuesResponseModel(List<IriValue> iriValues) {
        this.mIriValuesResult = new ArrayList<>();
        this.mIriValuesResult.addAll(iriValues);
    }

    public GetIriValuesResponseModel() {
    }

    //region Implement methods from ResponseParser interface
    @Override
    public Object getParsedResponse(byte[] source) {
        // Bytes are decoded with the platform default charset before parsing.
        return GetIriValuesResponseModel.toObj(new String(source));
    }
    //endregion

    //region Public methods
    /**
     * Parse an IRI JSON formatted string to a GetIriValuesResponseModel object
     *
     * @param json IRI JSON formatted string
     * @return GetIriValuesResponseModel object, or null if json is null or cannot be parsed
     */
    public static GetIriValuesResponseModel toObj(String json) {
        GetIriValuesResponseModel iriValues = null;
        try {
            if (json != null) {
                // The anonymous TypeToken subclass keeps the List<IriValue> element type at
                // runtime, so entries are mapped as IriValue rather than raw maps.
                Type t = new TypeToken<List<IriValue>>() {
                }.getType();
                List<IriValue> ivs = new JsonMapper().fromJson(json, t);
                iriValues = new GetIriValuesResponseModel(ivs);
            }
        } catch (Exception e) {
            LogUtils.logExceptionWithStack(e, new StringBuilder("toObj(): "), e);
        }
        return iriValues;
    }
    //endregion
}
