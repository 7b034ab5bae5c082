/*
 * Turns a raw response body into a list of SensorResponse objects for the ResponseParser contract.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;

import java.lang.reflect.Type;
import java.util.List;

import json.JsonMapper;

public final class SensorListParser extends EmptyResponse implements ResponseParser {

    public List sensorList;

    @Override
    public final Object getParsedResponse(byte[] bytes) {
        // Decodes the bytes with the platform default charset.
        String json = new String(bytes);
        // Supplies ArrayList<SensorResponse> so that the elements are built as typed objects.
        Type type = new SensorListResponse$1().getType();
        // A fresh instance carries the result; the receiver's sensorList is left untouched.
        SensorListParser sensorListParser = new SensorListParser();
        sensorListParser.sensorList = (List) new JsonMapper().parse(json, type);
        return sensorListParser;
    }
}
