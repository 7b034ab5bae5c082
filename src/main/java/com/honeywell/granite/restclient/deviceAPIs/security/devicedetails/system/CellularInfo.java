package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system;

import json.JsonName;

/**
 * Public fields bound by JSON key; carrierName reads the "carrier" key.
 */
public class CellularInfo {

  @JsonName("isActive")
  public boolean isActive;

  @JsonName("carrier")
  public String carrierName;

  @JsonName("isConnected")
  public boolean isConnected;

  @JsonName("signalStrength")
  public int signalStrength;
}
