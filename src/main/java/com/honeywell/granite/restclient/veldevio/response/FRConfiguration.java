/*
 * Gson model holding a plan name and a maximum person count.
 */
package com.honeywell.granite.restclient.veldevio.response;

import com.google.gson.annotations.SerializedName;

public class FRConfiguration {
  @SerializedName("plan")
  public String plan;

  @SerializedName("maxPersons")
  public int maxPersons;
}
