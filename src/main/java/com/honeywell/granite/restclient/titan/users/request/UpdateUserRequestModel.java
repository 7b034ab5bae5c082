package com.honeywell.granite.restclient.titan.users.request;

import android.location.Address;

import com.honeywell.granite.restclient.titan.users.response.BaseUser;

import serialization.JsonName;

public class UpdateUserRequestModel extends BaseUser {

  @JsonName("locale")
  public String locale;

  @JsonName("status")
  public int status;

  @JsonName("timeZone")
  public String timeZone;

  /**
   * Uses the platform android.location.Address type, and stays null unless the caller sets it.
   */
  @JsonName("addresses")
  public Address[] addresses = null;

  @JsonName("timeFormat")
  public String timeFormat;

  /**
   * userId is a separate field from the id inherited from BaseUser.
   */
  @JsonName("userId")
  public int    userId;

  @JsonName("photoUri")
  public String photoUri;

}
