package com.honeywell.granite.restclient.veldevio.request;

import x8.c_2;

/**
 * One entry of PersonOnDeviceRequest.faces, pairing an image string with its posture.
 */
public class FaceToDevice {
    @c_2("faceImageData")
    public String faceImageDataInBase64;

    @c_2("posture")
    public String posture;

    public FaceToDevice(String faceImageDataInBase64, String posture) {
        this.faceImageDataInBase64 = faceImageDataInBase64;
        this.posture = posture;
    }
}
