package com.honeywell.granite.restclient.titan.users.response;

import serialization.JsonName;

public class MobilePhone {

  /**
   * mobileNumber maps to the JSON key "number", as TelePhone does.
   */
  @JsonName("number")
  public String mobileNumber;

  @JsonName("countryCode")
  public String countryCode;
}
