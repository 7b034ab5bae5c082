package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system;

import json.JsonName;

/**
 * Same JSON shape as the zwave.controllers class of this name; check imports point at the intended
 * package.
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

  public final ZwaveControllerStateResponse getState() {
    return this.state;
  }
}
