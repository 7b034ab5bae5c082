package com.honeywell.granite.restclient.veldevio.response;

import x8.c_2;

/**
 * Primitive fields default to false and 0 if never assigned.
 */
public class Configuration {
  @c_2("providerType")
  public String providerType;

  @c_2("alwaysOn")
  public boolean alwaysOn;

  @c_2("maxPersonsAllowed")
  public int maxPersonsAllowed;

  @c_2("facesPerPersonAllowed")
  public int facesPerPersonAllowed;
}
