package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system;

import json.JsonName;

/**
 * One element of the "voiceCommands" list in the system config response.
 */
public class SecurityVoiceCommands {
  @JsonName("voiceEngine")
  public String voiceEngine;

  @JsonName("enabled")
  public boolean enabled;
}
