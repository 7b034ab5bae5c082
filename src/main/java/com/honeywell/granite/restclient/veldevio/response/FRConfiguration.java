package com.honeywell.granite.restclient.veldevio.response;

import x8.c_2;

/**
 * maxPersons is a primitive int, so it reads 0 when unassigned.
 */
public class FRConfiguration {
  @c_2("plan")
  public String plan;

  @c_2("maxPersons")
  public int maxPersons;
}
