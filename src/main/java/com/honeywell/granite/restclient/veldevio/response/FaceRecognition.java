/*
 * Gson model of face recognition settings: an enabled flag and limits for ETAs, ETA persons and
 * persons.
 */
package com.honeywell.granite.restclient.veldevio.response;

import com.google.gson.annotations.SerializedName;

public class FaceRecognition {
  @SerializedName("enabled")
  public boolean enabled;

  @SerializedName("maxEtas")
  public int maxEtas;

  @SerializedName("maxEtaPersons")
  public int maxEtaPersons;

  @SerializedName("maxPersons")
  public int maxPersons;
}
