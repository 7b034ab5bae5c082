/*
 * Response model holding the supported country names. As a ResponseParser, it turns raw response
 * bytes into a new instance of itself through JsonUtils.
 */
package com.honeywell.granite.restclient.diy.response;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;

import app.diy3.JsonUtils;

import com.google.gson.annotations.SerializedName;

public class GetSupportedCountryListModel extends EmptyResponse implements ResponseParser {

    @SerializedName("countryName")
    public String[] mCountries;

    @Override
    public final Object getParsedResponse(byte[] responseBytes) {
        return JsonUtils.fromJson(
            GetSupportedCountryListModel.class,
            new String(responseBytes));
    }
}
