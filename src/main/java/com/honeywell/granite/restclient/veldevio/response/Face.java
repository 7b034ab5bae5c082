/*
 * Gson model for one stored face: its id and position label.
 */
package com.honeywell.granite.restclient.veldevio.response;

import com.google.gson.annotations.SerializedName;

public class Face {
  @SerializedName("faceId")
  public String mId;

  @SerializedName("position")
  public String mOrientationType;

}
