/*
 * Payload listing the capability names a device reports, as plain strings.
 */
package com.honeywell.granite.restclient.signalr.hotwater;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class SupportedCapabilitiesPropertyValue {
    /**
     * The array is null, not empty, when the key is absent.
     */
    @SerializedName(value = "SupportedCapabilities")
    public String[] mSupportedCapabilities;
}
