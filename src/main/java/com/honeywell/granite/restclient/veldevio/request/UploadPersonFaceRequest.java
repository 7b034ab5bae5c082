/*
 * Request body with one Base64 face image and its position; personId is transient, so Gson omits
 * it from the serialized body.
 */
package com.honeywell.granite.restclient.veldevio.request;

import com.google.gson.annotations.SerializedName;

public class UploadPersonFaceRequest {

  @SerializedName("position")
  public String mPosition;

  @SerializedName("image")
  public String mImageInBase64;

  public final transient String personId;

  public UploadPersonFaceRequest(String position, String imageInBase64, String personId) {
    mPosition = position;
    mImageInBase64 = imageInBase64;
    this.personId = personId;
  }
}
