/*
 * User update request body that adds account settings, addresses and a photo URI to the inherited
 * BaseUser fields for Gson to serialize.
 */
package com.honeywell.granite.restclient.titan.users.request;

import android.location.Address;

import com.honeywell.granite.restclient.titan.users.response.BaseUser;

import com.google.gson.annotations.SerializedName;
public class UpdateUserRequestModel extends BaseUser {

  @SerializedName("locale")
  public String locale;

  /**
   * Primitive status and userId read as 0 when not set, while the string and array fields stay
   * null.
   */
  @SerializedName("status")
  public int status;

  @SerializedName("timeZone")
  public String timeZone;

  @SerializedName("addresses")
  public Address[] addresses = null;

  @SerializedName("timeFormat")
  public String timeFormat;

  @SerializedName("userId")
  public int    userId;

  @SerializedName("photoUri")
  public String photoUri;

}
