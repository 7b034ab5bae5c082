/*
 * Request body that starts or stops a test with a timeout, and turns itself into a JSON string
 * through toJson.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.request;

import json.elements.JsonParser;

import com.google.gson.annotations.SerializedName;
public class TestRequest {

    @SerializedName("isStart")
    private boolean mIsStart;

    @SerializedName("timeout")
    private int mTimeout;

    public final String toJson() {
        JsonParser jsonParser = new JsonParser();
        return jsonParser.toJson(this);
    }
    public TestRequest(int timeout, boolean isStart) {
        mTimeout = timeout;
        mIsStart = isStart;
    }

    /**
     * Leaves mTimeout at its default of 0; callers that need a timeout use the two-argument form.
     */
    public TestRequest(boolean isStart) {
        mIsStart = isStart;
    }

}
