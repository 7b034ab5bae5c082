package com.honeywell.granite.restclient.deviceAPIs.camera.response;

import x8.c_2;

public class ClipkeyResponse {

    /**
     * Both values are kept as plain Strings; nothing is decoded here.
     */
    @c_2("ephPublic")
    public String mephPublic;

    @c_2("clipKey")
    public String mClipKey;


}
