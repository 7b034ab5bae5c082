package com.honeywell.granite.restclient.veldevio.response;

import x8.c_2;

/**
 * Wraps the FaceRecognition limits; faceRecognition is null until assigned.
 */
public class ConfigurationResponse {
  @c_2("faceRecognition")
  public FaceRecognition faceRecognition;
}
