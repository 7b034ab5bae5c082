/*
 * Holds the cellular link details that Gson fills from a JSON object, such as whether the link is
 * active, the carrier name, whether it is connected and its signal strength, and callers read the
 * public fields directly.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system;

import com.google.gson.annotations.SerializedName;
public class CellularInfo {

  @SerializedName("isActive")
  public boolean isActive;

  /**
   * The JSON key is "carrier" but the field is carrierName, so only the annotation decides which
   * key Gson reads.
   */
  @SerializedName("carrier")
  public String carrierName;

  @SerializedName("isConnected")
  public boolean isConnected;

  @SerializedName("signalStrength")
  public int signalStrength;
}
