package com.honeywell.granite.restclient.deviceAPIs.security.request;

import serialization.JsonName;

/**
 * mVoiceEngine stays null unless it is set.
 */
public class OkSecurityVoiceCommandsRequest {

    @JsonName("enabled")
    public boolean mEnabled;

    @JsonName("voiceEngine")
    public String mVoiceEngine;
}
