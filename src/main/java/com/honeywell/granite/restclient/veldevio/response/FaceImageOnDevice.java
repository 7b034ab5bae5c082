/*
 * Gson model pairing a face image id with its Base64 image data.
 */
package com.honeywell.granite.restclient.veldevio.response;

import com.google.gson.annotations.SerializedName;

public class FaceImageOnDevice {
    @SerializedName("faceImageId")
    public String faceImageId;

    @SerializedName("faceImageData")
    public String faceImageDataInBase64;

}
