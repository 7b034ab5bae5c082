/*
 * Gson model for a change event about a person, with its id, change type and status.
 */
package com.honeywell.granite.restclient.veldevio.response;

import com.google.gson.annotations.SerializedName;

public class FaceEventSignalRResponse {
  @SerializedName("personId")
  public String mPersonId;

  @SerializedName("changeType")
  public String mChangeType;
  
  @SerializedName("status")
  public String mStatus;

  /**
   * Builds a brace-wrapped summary; string concatenation prints null fields as "null".
   */
  @Override
  public final String toString() {
    return "{ personId = " + mPersonId + ", changeType = " + mChangeType + ", status = " + mStatus + "}";
  }
}
