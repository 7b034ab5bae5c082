/*
 * Holds a Z-Wave controller's state, namely an integer value and two flags. All are primitives
 * that Gson leaves at 0 or false when their keys are absent.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.controllers;

import com.google.gson.annotations.SerializedName;
public class ZwaveControllerStateResponse {
  @SerializedName("value")
  private int value;

  /**
   * Because it is a boolean primitive, a missing "isConnected" reads the same as a reported
   * disconnect.
   */
  @SerializedName("isConnected")
  private boolean isConnected;

  @SerializedName("inReplaceMode")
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
