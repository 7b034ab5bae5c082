package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system;

import json.JsonName;

public class WifiInfo {
  /**
   * wifiName is read from the "name" key of "wifiInfo".
   */
  @JsonName("name")
  public String wifiName;

  @JsonName("isConnected")
  public boolean isConnected;

  @JsonName("signalStrength")
  public int signalStrength;
}
