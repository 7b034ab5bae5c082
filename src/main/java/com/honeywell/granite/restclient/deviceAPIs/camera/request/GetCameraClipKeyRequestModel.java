package com.honeywell.granite.restclient.deviceAPIs.camera.request;

import x8.c_2;

public class GetCameraClipKeyRequestModel  {
    /**
     * The key "ClipKey" starts with a capital, unlike "clipKey" in ClipkeyResponse.
     */
    @c_2("ClipKey")
    public String mClipKey;
}
