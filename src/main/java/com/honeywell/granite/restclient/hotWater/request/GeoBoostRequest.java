/*
 * Carries one flag; the field is private with no getter, so only Gson's reflection reads it.
 */
package com.honeywell.granite.restclient.hotWater.request;

import com.google.gson.annotations.SerializedName;

public class GeoBoostRequest {
    public GeoBoostRequest(boolean enabled) {
        this.enabled = enabled;
    }

    @SerializedName("enabled")
    private boolean enabled ;
}
