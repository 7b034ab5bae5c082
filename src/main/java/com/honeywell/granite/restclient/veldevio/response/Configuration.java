/*
 * Gson model for a configuration reply: provider type, an always-on flag, and limits on persons
 * and faces per person.
 */
package com.honeywell.granite.restclient.veldevio.response;

import com.google.gson.annotations.SerializedName;

public class Configuration {
  @SerializedName("providerType")
  public String providerType;

  @SerializedName("alwaysOn")
  public boolean alwaysOn;

  @SerializedName("maxPersonsAllowed")
  public int maxPersonsAllowed;

  @SerializedName("facesPerPersonAllowed")
  public int facesPerPersonAllowed;
}
