package com.honeywell.granite.restclient.veldevio.request;

import x8.c_2;

public class AddPersonRequest {
  @c_2("name")
  private String mName;

  /**
   * Transient keeps personId out of serializers that honour the modifier; it is set only here.
   */
  public final transient String personId;

  public AddPersonRequest(String name, String personId) {
    mName = name;
    this.personId = personId;
  }
}
