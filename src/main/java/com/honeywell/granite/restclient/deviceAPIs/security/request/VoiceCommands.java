/*
 * Wraps the voice command settings under the voiceCommand key, adding one level of nesting.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.request;

import com.google.gson.annotations.SerializedName;
public class VoiceCommands {
    @SerializedName("voiceCommand")
    public OkSecurityVoiceCommandsRequest voiceCommands;

}
