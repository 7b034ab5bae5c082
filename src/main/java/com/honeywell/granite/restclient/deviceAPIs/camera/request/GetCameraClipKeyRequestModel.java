/*
 * Request body that carries a clip key under the capitalized JSON key "ClipKey".
 */
package com.honeywell.granite.restclient.deviceAPIs.camera.request;

import com.google.gson.annotations.SerializedName;

public class GetCameraClipKeyRequestModel  {
    @SerializedName("ClipKey")
    public String mClipKey;
}
