/*
 * Request body carrying a new person name as "personName"; the transient personId stays out of the
 * JSON.
 */
package com.honeywell.granite.restclient.veldevio.request;

import com.google.gson.annotations.SerializedName;

public class UpdatePersonNameRequest {
  @SerializedName("personName")
  private String mName;

  public final transient String personId;

  public UpdatePersonNameRequest(String name, String personId) {
    mName = name;
    this.personId = personId;
  }
}
