/*
 * Response that holds a clip key together with a value sent under "ephPublic", both as strings.
 */
package com.honeywell.granite.restclient.deviceAPIs.camera.response;

import com.google.gson.annotations.SerializedName;

public class ClipkeyResponse {

    @SerializedName("ephPublic")
    public String mephPublic;

    @SerializedName("clipKey")
    public String mClipKey;


}
