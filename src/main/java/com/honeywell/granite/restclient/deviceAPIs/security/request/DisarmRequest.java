/*
 * Disarm request body whose single flag asks for silent mode.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.request;

import com.google.gson.annotations.SerializedName;
public class DisarmRequest {
    @SerializedName("enableSilentMode")
    public boolean mEnableSilentMode;
}
