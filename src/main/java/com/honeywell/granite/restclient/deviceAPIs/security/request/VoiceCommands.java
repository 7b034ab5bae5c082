package com.honeywell.granite.restclient.deviceAPIs.security.request;

import serialization.JsonName;

/**
 * Wraps the voice settings under the "voiceCommand" key.
 */
public class VoiceCommands {
    @JsonName("voiceCommand")
    public OkSecurityVoiceCommandsRequest voiceCommands;

}
