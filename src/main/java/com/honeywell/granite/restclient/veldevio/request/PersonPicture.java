package com.honeywell.granite.restclient.veldevio.request;

import x8.c_2;

/**
 * No constructor; both public fields stay null until a caller assigns them.
 */
public class PersonPicture {
  @c_2("image")
  public String mImageInBase64;

  @c_2("position")
  public String mPosition;
}
