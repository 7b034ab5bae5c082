package com.honeywell.granite.restclient.veldevio.response;

import x8.c_2;

public class FaceEventSignalRResponse {
  @c_2("personId")
  public String mPersonId;

  @c_2("changeType")
  public String mChangeType;
  
  @c_2("status")
  public String mStatus;

  /**
   * Null fields print literally: "{ personId = null, changeType = null, status = null}".
   */
  @Override
  public final String toString() {
    return "{ personId = " + mPersonId + ", changeType = " + mChangeType + ", status = " + mStatus + "}";
  }
}
