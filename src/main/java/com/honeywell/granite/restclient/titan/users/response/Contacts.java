/*
 * Groups a user's email, mobile phone and phone entries; the phone key maps to the telePhone
 * field.
 */
package com.honeywell.granite.restclient.titan.users.response;

import com.google.gson.annotations.SerializedName;
public class Contacts {

  @SerializedName("email")
  public Email email;

  @SerializedName("mobilePhone")
  public MobilePhone mobilePhone;

  @SerializedName("phone")
  public TelePhone telePhone;
}
