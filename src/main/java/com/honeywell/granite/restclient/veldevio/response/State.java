/*
 * Gson model carrying a single "enabled" flag, set through the constructor.
 */
package com.honeywell.granite.restclient.veldevio.response;

import com.google.gson.annotations.SerializedName;

public class State {
  @SerializedName("enabled")
  public boolean enabled;

  public State(boolean isEnabled) {
    this.enabled = isEnabled;
  }
}
