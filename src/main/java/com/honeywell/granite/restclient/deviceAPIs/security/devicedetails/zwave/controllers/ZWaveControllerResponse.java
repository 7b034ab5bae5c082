/*
 * Represents one Z-Wave controller from the automation devices list. Gson fills its id and name
 * and the nested configuration and state objects, and each value is read back through a getter.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.controllers;

import com.google.gson.annotations.SerializedName;
public class ZWaveControllerResponse {
  /**
   * "configurations" is one nested object that becomes a ZwaveControllerConfigResponse from this
   * controllers package.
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

  public final String getName() {
    return this.name;
  }

  public final ZwaveControllerStateResponse getState() {
    return this.state;
  }
}
