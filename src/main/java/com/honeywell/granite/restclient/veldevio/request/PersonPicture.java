/*
 * Gson model for a Base64 image with its position label.
 */
package com.honeywell.granite.restclient.veldevio.request;

import com.google.gson.annotations.SerializedName;

public class PersonPicture {
  @SerializedName("image")
  public String mImageInBase64;

  @SerializedName("position")
  public String mPosition;
}
