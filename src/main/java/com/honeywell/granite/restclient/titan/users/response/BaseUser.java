/*
 * Gson model of the user fields shared by user responses and by the update request, with contact
 * details nested in Contacts.
 */
package com.honeywell.granite.restclient.titan.users.response;

import com.google.gson.annotations.SerializedName;
public class BaseUser {

  @SerializedName("id")
  public int id;

  @SerializedName("firstName")
  public String firstName;

  @SerializedName("middleName")
  public String middleName;

  @SerializedName("lastName")
  public String lastName;

  @SerializedName("isEnabled")
  public boolean isEnabled;

  @SerializedName("contacts")
  public Contacts contacts;
}
