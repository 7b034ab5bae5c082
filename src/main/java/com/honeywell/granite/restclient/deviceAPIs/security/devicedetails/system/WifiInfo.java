/*
 * Holds the Wi-Fi link details that Gson fills from JSON, namely the network name, whether it is
 * connected and its signal strength, and a missing signal strength reads as 0.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system;

import com.google.gson.annotations.SerializedName;
public class WifiInfo {
  /**
   * Fills from the JSON key "name", and the field is named wifiName.
   */
  @SerializedName("name")
  public String wifiName;

  @SerializedName("isConnected")
  public boolean isConnected;

  @SerializedName("signalStrength")
  public int signalStrength;
}
