package com.honeywell.granite.restclient.titan.users.response;

import serialization.JsonName;

public class TelePhone {

  @JsonName("number")
  public String number;

  @JsonName("countryCode")
  public String countryCode;

  @JsonName("isVerified")
  public boolean isVerified;

  /**
   * This id belongs to the phone entry, not to the user in BaseUser.
   */
  @JsonName("id")
  public int id;
}
