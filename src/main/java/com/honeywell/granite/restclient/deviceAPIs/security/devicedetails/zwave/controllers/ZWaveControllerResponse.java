package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.controllers;

import json.JsonName;

/**
 * Entry of the "zWaveControllers" list; unlike the system variant, it exposes name through
 * getName.
 */
public class ZWaveControllerResponse {
  @JsonName("configurations")
  private ZwaveControllerConfigResponse config;

  @JsonName("id")
  private String id;

  @JsonName("name")
  private String name;

  @JsonName("state")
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
