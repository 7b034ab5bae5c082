/*
 * Phone entry with number, country code, verification flag and id; missing boolean and int keys
 * read as false and 0.
 */
package com.honeywell.granite.restclient.titan.users.response;

import com.google.gson.annotations.SerializedName;
public class TelePhone {

  @SerializedName("number")
  public String number;

  @SerializedName("countryCode")
  public String countryCode;

  @SerializedName("isVerified")
  public boolean isVerified;

  @SerializedName("id")
  public int id;
}
