package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.controllers;

import json.JsonName;

/**
 * Primitive fields: an absent key reads the same as 0 or false.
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
