/*
 * Holds a Z-Wave controller's state flags and an integer value, all primitives, so missing keys
 * read as 0 or false instead of null.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system;

import com.google.gson.annotations.SerializedName;
public class ZwaveControllerStateResponse {
  /**
   * An int with no range check here, so a JSON value with a fraction or one outside int range
   * makes Gson fail the parse instead of being stored.
   */
  @SerializedName("value")
  private int value;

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
