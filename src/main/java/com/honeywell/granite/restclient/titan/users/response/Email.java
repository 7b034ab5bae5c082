package com.honeywell.granite.restclient.titan.users.response;

import serialization.JsonName;

/**
 * Holds the value found under the "email" key of Contacts.
 */
public class Email {

  @JsonName("address")
  public String address;
}
