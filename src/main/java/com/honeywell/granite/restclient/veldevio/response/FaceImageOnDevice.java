package com.honeywell.granite.restclient.veldevio.response;

import x8.c_2;

/**
 * Same faceImageId as FaceOnDevice, but carries image data instead of posture.
 */
public class FaceImageOnDevice {
    @c_2("faceImageId")
    public String faceImageId;

    @c_2("faceImageData")
    public String faceImageDataInBase64;

}
