/*
 * Mobile number and country code; the JSON key number maps to the mobileNumber field.
 */
package com.honeywell.granite.restclient.titan.users.response;

import com.google.gson.annotations.SerializedName;
public class MobilePhone {

  @SerializedName("number")
  public String mobileNumber;

  @SerializedName("countryCode")
  public String countryCode;
}
