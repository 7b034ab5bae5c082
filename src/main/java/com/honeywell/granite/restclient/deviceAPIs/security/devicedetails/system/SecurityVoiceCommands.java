/*
 * Holds one voice-command entry that Gson fills from JSON, naming a voice engine and whether it is
 * enabled, and an absent "enabled" reads as false.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system;

import com.google.gson.annotations.SerializedName;
public class SecurityVoiceCommands {
  @SerializedName("voiceEngine")
  public String voiceEngine;

  @SerializedName("enabled")
  public boolean enabled;
}
