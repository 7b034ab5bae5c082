/*
 * Gson model of the server reply, carrying only a status string.
 */
package com.honeywell.granite.restclient.unsecuredevice;

import com.google.gson.annotations.SerializedName;
/**
 * Response Model
 */
public class UnSecuredDeviceResponse {

  @SerializedName("status")
  public String status;
}
