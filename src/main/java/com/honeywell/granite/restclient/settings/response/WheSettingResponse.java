/*
 * Gson result carrying a single enabled flag.
 */
package com.honeywell.granite.restclient.settings.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class WheSettingResponse {

    /**
     * This is a primitive, so a missing key leaves it false.
     */
    @SerializedName(value = "enabled")
    public boolean enabled;

}
