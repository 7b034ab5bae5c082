/*
 * Turns voice commands on or off and names the voice engine; VoiceCommands sends it nested.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.request;

import com.google.gson.annotations.SerializedName;
public class OkSecurityVoiceCommandsRequest {

    @SerializedName("enabled")
    public boolean mEnabled;

    @SerializedName("voiceEngine")
    public String mVoiceEngine;
}
