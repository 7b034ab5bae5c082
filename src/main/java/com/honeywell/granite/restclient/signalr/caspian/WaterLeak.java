/*
 * Payload holding a leak status string, exposed through a getter.
 */
package com.honeywell.granite.restclient.signalr.caspian;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class WaterLeak {
    @SerializedName(value = "LeakStatus")
    private String mLeakStatus;

    /**
     * The getter returns null when the JSON had no LeakStatus key.
     */
    public final String getLeakStatus() {
        return mLeakStatus;
    }
}
