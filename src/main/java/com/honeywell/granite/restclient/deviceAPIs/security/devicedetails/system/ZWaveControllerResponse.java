/*
 * Wraps the primary Z-Wave controller entry of the system config. Gson fills its id and name and
 * the nested configuration and state objects, and callers read id, config and state through
 * getters.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system;

import com.google.gson.annotations.SerializedName;
public class ZWaveControllerResponse {
  /**
   * Fills from the key "configurations", which takes a single object here and not a list.
   */
  @SerializedName("configurations")
  private ZwaveControllerConfigResponse config;

  @SerializedName("id")
  private String id;

  @SerializedName("name")
  private String name;

  @SerializedName("state")
  private ZwaveControllerStateResponse state;

  public final ZwaveControllerConfigResponse getConfig() {
    return this.config;
  }

  public final String getId() {
    return this.id;
  }

  public final ZwaveControllerStateResponse getState() {
    return this.state;
  }
}
