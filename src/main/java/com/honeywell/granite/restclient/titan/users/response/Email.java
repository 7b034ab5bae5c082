/*
 * Gson model holding a single email address string.
 */
package com.honeywell.granite.restclient.titan.users.response;

import com.google.gson.annotations.SerializedName;
public class Email {

  @SerializedName("address")
  public String address;
}
