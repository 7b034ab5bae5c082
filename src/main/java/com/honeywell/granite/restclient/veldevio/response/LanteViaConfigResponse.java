package com.honeywell.granite.restclient.veldevio.response;

import x8.c_2;

/**
 * Pairs State and Configuration; either may be null until assigned.
 */
public class LanteViaConfigResponse {
  @c_2("state")
  public State state;

  @c_2("configuration")
  public Configuration configuration;

}
