package com.honeywell.granite.restclient.veldevio.response;

import com.google.gson.annotations.SerializedName;

/**
 * Pairs State and Configuration; either may be null until assigned.
 */
public class PeopleDetectionConfigResponse {
  @SerializedName("state")
  public State state;

  @SerializedName("configuration")
  public Configuration configuration;

}
