package com.honeywell.granite.restclient.deviceAPIs.camera.response;

import x8.c_2;

/**
 * url, token and devid arrive separately; none is checked or combined here.
 */
public class LiveFeedStreamingResponse {
    @c_2("url")
    public String mUrl;

    @c_2("token")
    public String token;

    @c_2("devid")
    public String devid;

}
