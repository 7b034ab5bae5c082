/*
 * Gson model for a person record: id, name, avatar, activation flag, enrollment status and their
 * faces; an absent "faces" key leaves mFaces null.
 */
package com.honeywell.granite.restclient.veldevio.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetPersonResponse {

  @SerializedName("personId")
  public String mId;

  @SerializedName("name")
  public String mName;

  @SerializedName("avatar")
  public String mAvatar;

  @SerializedName("activated")
  public boolean mActivated;

  @SerializedName("enrollStatus")
  public String mEnrolStatus;

  @SerializedName("faces")
  public List<Face> mFaces;

}
