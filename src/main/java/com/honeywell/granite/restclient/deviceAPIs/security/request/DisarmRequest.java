package com.honeywell.granite.restclient.deviceAPIs.security.request;

import serialization.JsonName;

/**
 * Has no constructor, so silent mode stays false unless it is set.
 */
public class DisarmRequest {
    @JsonName("enableSilentMode")
    public boolean mEnableSilentMode;
}
