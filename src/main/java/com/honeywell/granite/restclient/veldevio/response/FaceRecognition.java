package com.honeywell.granite.restclient.veldevio.response;

import x8.c_2;

/**
 * Unassigned limits read 0 and enabled reads false, Java's field defaults.
 */
public class FaceRecognition {
  @c_2("enabled")
  public boolean enabled;

  @c_2("maxEtas")
  public int maxEtas;

  @c_2("maxEtaPersons")
  public int maxEtaPersons;

  @c_2("maxPersons")
  public int maxPersons;
}
