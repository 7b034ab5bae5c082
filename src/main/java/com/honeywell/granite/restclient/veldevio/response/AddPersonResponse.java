package com.honeywell.granite.restclient.veldevio.response;

import x8.c_2;

/**
 * Carries only the person id string; null if never assigned.
 */
public class AddPersonResponse {
  @c_2("personId")
  public String mPersonId;
}
