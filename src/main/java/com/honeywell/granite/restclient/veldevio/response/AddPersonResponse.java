/*
 * Gson model for an add-person reply, holding the returned person id.
 */
package com.honeywell.granite.restclient.veldevio.response;

import com.google.gson.annotations.SerializedName;

public class AddPersonResponse {
  @SerializedName("personId")
  public String mPersonId;
}
