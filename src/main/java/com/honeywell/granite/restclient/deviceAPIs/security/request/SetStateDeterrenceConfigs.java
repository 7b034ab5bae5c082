package com.honeywell.granite.restclient.deviceAPIs.security.request;

import serialization.JsonName;

/**
 * One entry per set state, saying whether deterrence is on for it.
 */
public class SetStateDeterrenceConfigs {
    @JsonName("setState")
    public String setState;
    @JsonName("enabled")
    public boolean enabled;

    public SetStateDeterrenceConfigs(String setState, boolean enabled) {

        this.setState = setState;
        this.enabled = enabled;
    }
}
