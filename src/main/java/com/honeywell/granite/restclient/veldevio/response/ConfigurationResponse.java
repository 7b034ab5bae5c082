/*
 * Gson model wrapping the "faceRecognition" object of a configuration reply.
 */
package com.honeywell.granite.restclient.veldevio.response;

import com.google.gson.annotations.SerializedName;

public class ConfigurationResponse {
  @SerializedName("faceRecognition")
  public FaceRecognition faceRecognition;
}
