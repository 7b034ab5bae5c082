/*
 * Holds the metadata response: whether an update exists and its update type string.
 */
package com.honeywell.granite.restclient.appupgrade.response;

import com.google.gson.annotations.SerializedName;
public class PostAppMetaDataResponse {

  @SerializedName("updateType")
  public String mUpdateType;

  @SerializedName("isUpdateAvailable")
  public boolean isUpdateAvailable;
}
