package com.honeywell.granite.restclient.unsecuredevice;

import serialization.JsonName;

/**
 * Response Model
 */
public class UnSecuredDeviceResponse {

  /**
   * The status is kept as the raw string from the server.
   */
  @JsonName("status")
  public String status;
}
