package com.honeywell.granite.restclient.titan.users.response;

import serialization.JsonName;

public class Contacts {

  @JsonName("email")
  public Email email;

  @JsonName("mobilePhone")
  public MobilePhone mobilePhone;

  /**
   * The telePhone field is serialized under the key "phone".
   */
  @JsonName("phone")
  public TelePhone telePhone;
}
