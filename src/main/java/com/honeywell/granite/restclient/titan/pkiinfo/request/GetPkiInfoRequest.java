package com.honeywell.granite.restclient.titan.pkiinfo.request;

import java.util.List;

import serialization.JsonName;

public class GetPkiInfoRequest {
  /**
   * The list is written under the singular JSON key "deviceId", not under the field's name.
   */
  @JsonName("deviceId")
  public List<String> deviceIdList;
}
