package com.honeywell.granite.restclient.veldevio.response;

import x8.c_2;

/**
 * Single image string; null until assigned, so check before decoding.
 */
public class GetPersonFaceResponse {
  @c_2("image")
  public String mImageInBase64;
}
