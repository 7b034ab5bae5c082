/*
 * Request body that Gson serializes with the list of device ids under the key deviceId.
 */
package com.honeywell.granite.restclient.titan.pkiinfo.request;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class GetPkiInfoRequest {
  @SerializedName("deviceId")
  public List<String> deviceIdList;
}
