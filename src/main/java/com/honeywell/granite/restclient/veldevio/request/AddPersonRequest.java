/*
 * Request body holding a person's name; personId is transient, so Gson leaves it out of the JSON.
 */
package com.honeywell.granite.restclient.veldevio.request;

import com.google.gson.annotations.SerializedName;

public class AddPersonRequest {
  @SerializedName("name")
  private String mName;

  public final transient String personId;

  public AddPersonRequest(String name, String personId) {
    mName = name;
    this.personId = personId;
  }
}
