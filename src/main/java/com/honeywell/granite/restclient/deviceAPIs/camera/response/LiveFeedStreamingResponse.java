/*
 * Streaming details read from JSON: a URL, a token and a device id, all strings.
 */
package com.honeywell.granite.restclient.deviceAPIs.camera.response;

import com.google.gson.annotations.SerializedName;

public class LiveFeedStreamingResponse {
    @SerializedName("url")
    public String mUrl;

    @SerializedName("token")
    public String token;

    @SerializedName("devid")
    public String devid;

}
