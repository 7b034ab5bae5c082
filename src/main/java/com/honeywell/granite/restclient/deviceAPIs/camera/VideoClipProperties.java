/*
 * Holds a clip identifier, bound by Gson to the "clipId" key.
 */
package com.honeywell.granite.restclient.deviceAPIs.camera;

import com.google.gson.annotations.SerializedName;

public class VideoClipProperties  {
    @SerializedName("clipId")
    public String mClipId;
}
