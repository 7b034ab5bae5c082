package com.honeywell.granite.restclient.veldevio.response;

import x8.c_2;

/**
 * One face of a person as listed in GetPersonResponse.mFaces.
 */
public class Face {
  @c_2("faceId")
  public String mId;

  @c_2("position")
  public String mOrientationType;

}
