/*
 * Holds the service mode string read from the mode key.
 */
package com.solnetro.granite.restclient.titan.devices.response;

import com.google.gson.annotations.SerializedName;

public final class DeviceService {

    @SerializedName("mode")
    private String mMode;

    /**
     * The accessor names come from the field mMode, not from the key.
     */
    public final String getMMode() {
        return this.mMode;
    }

    public final void setMMode(String mMode) {
        this.mMode = mMode;
    }
}
