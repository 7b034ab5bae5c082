package com.honeywell.granite.restclient.titan.users.response;

import serialization.JsonName;

public class BaseUser {

  @JsonName("id")
  public int id;

  @JsonName("firstName")
  public String firstName;

  @JsonName("middleName")
  public String middleName;

  @JsonName("lastName")
  public String lastName;

  /**
   * Primitive boolean, so false cannot be told apart from an absent value.
   */
  @JsonName("isEnabled")
  public boolean isEnabled;

  @JsonName("contacts")
  public Contacts contacts;
}
