package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system;

import json.JsonName;

/**
 * All fields are primitive; a missing key reads the same as 0 or false.
 */
public class ZwaveControllerStateResponse {
  @JsonName("value")
  private int value;

  @JsonName("isConnected")
  private boolean isConnected;

  @JsonName("inReplaceMode")
  private boolean inReplaceMode;

  public final int getValue() {
    return this.value;
  }

  public final boolean isConnected() {
    return this.isConnected;
  }

  public final boolean isInReplaceMode() {
    return this.inReplaceMode;
  }
}
