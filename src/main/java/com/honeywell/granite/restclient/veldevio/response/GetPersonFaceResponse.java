/*
 * Gson model holding one face image returned as a Base64 string.
 */
package com.honeywell.granite.restclient.veldevio.response;

import com.google.gson.annotations.SerializedName;

public class GetPersonFaceResponse {
  @SerializedName("image")
  public String mImageInBase64;
}
