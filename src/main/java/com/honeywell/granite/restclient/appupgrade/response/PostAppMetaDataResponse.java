package com.honeywell.granite.restclient.appupgrade.response;

import serialization.JsonName;

/**
 * Reply to the metadata post: whether an update exists, and its type.
 */
public class PostAppMetaDataResponse {

  @JsonName("updateType")
  public String mUpdateType;

  @JsonName("isUpdateAvailable")
  public boolean isUpdateAvailable;
}
