package com.honeywell.granite.restclient.veldevio.response;

import java.util.List;

import x8.c_2;

public class GetPersonResponse {

  @c_2("personId")
  public String mId;

  @c_2("name")
  public String mName;

  @c_2("avatar")
  public String mAvatar;

  @c_2("activated")
  public boolean mActivated;

  @c_2("enrollStatus")
  public String mEnrolStatus;

  /**
   * Null until assigned; each Face holds one id and position string.
   */
  @c_2("faces")
  public List<Face> mFaces;

}
