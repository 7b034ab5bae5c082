/*
 * Connectivity payload holding one online flag.
 */
package com.honeywell.granite.restclient.signalr.caspian;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class OfflineOnlineStatus {
    /**
     * The flag is a boxed Boolean, so it has three states: true, false, or null when the key is
     * absent.
     */
    @SerializedName(value = "Online")
    private Boolean mOnline;

    public final Boolean getOnline() {
        return mOnline;
    }
}
