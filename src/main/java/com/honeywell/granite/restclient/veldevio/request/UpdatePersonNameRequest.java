package com.honeywell.granite.restclient.veldevio.request;

import x8.c_2;

public class UpdatePersonNameRequest {
  @c_2("personName")
  private String mName;

  /**
   * Transient, so serializers that honour the modifier omit personId from the output.
   */
  public final transient String personId;

  public UpdatePersonNameRequest(String name, String personId) {
    mName = name;
    this.personId = personId;
  }
}
