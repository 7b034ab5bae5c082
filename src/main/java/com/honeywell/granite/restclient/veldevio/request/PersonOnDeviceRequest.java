/*
 * Request body pairing a person's name with the face images to store; the array is kept as passed,
 * not copied.
 */
package com.honeywell.granite.restclient.veldevio.request;

import com.google.gson.annotations.SerializedName;

public class PersonOnDeviceRequest {
  @SerializedName("personName")
  public String personName;

  @SerializedName("faces")
  public FaceToDevice[] faces;

  public PersonOnDeviceRequest(String name, FaceToDevice[] faces) {
    this.personName = name;
    this.faces = faces;
  }
}
