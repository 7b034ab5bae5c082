/*
 * Pairs one set-state string with whether deterrence is enabled for it; DeterrenceSettingsModel
 * holds a list of these.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.request;

import com.google.gson.annotations.SerializedName;
public class SetStateDeterrenceConfigs {
    @SerializedName("setState")
    public String setState;
    @SerializedName("enabled")
    public boolean enabled;

    public SetStateDeterrenceConfigs(String setState, boolean enabled) {

        this.setState = setState;
        this.enabled = enabled;
    }
}
