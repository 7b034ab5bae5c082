/*
 * Gson request item carrying one face image as a Base64 string, sent as "faceImageData", with its
 * posture label.
 */
package com.honeywell.granite.restclient.veldevio.request;

import com.google.gson.annotations.SerializedName;

public class FaceToDevice {
    @SerializedName("faceImageData")
    public String faceImageDataInBase64;

    @SerializedName("posture")
    public String posture;

    public FaceToDevice(String faceImageDataInBase64, String posture) {
        this.faceImageDataInBase64 = faceImageDataInBase64;
        this.posture = posture;
    }
}
