/*
 * Carries a single suspend flag, which is null when the key is absent.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class Suspend {
    @SerializedName("enabled")
    public Boolean enabled;
}
