package com.honeywell.granite.restclient.veldevio.request;

import x8.c_2;

public class PersonOnDeviceRequest {
  @c_2("personName")
  public String personName;

  @c_2("faces")
  public FaceToDevice[] faces;

  public PersonOnDeviceRequest(String name, FaceToDevice[] faces) {
    this.personName = name;
    // Stores the caller's array reference, so later edits to it show here.
    this.faces = faces;
  }
}
