/*
 * Response model that parses itself. getParsedResponse turns the raw bytes into a string and hands
 * it to JsonUtils, which builds a separate instance with the content, context ID and version
 * filled in.
 */
package com.honeywell.granite.restclient.diy;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;

import app.diy3.JsonUtils;

import com.google.gson.annotations.SerializedName;

public class GetHelpContentResponseModel extends EmptyResponse implements ResponseParser {

    @SerializedName("content")
    public String mHelpContent;

    @SerializedName("contextID")
    public String mContextID;

    @SerializedName("version")
    public String mVersion;

    @Override
    public final Object getParsedResponse(byte[] response) {
        // Decodes the bytes with the platform default charset.
        String result = new String(response);
        // Returns a fresh instance and leaves the fields of the object it was called on untouched.
        GetHelpContentResponseModel helpContent =
                JsonUtils.fromJson(GetHelpContentResponseModel.class, result);
        return helpContent;
    }
}
