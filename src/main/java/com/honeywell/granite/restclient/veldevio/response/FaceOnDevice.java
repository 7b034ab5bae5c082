package com.honeywell.granite.restclient.veldevio.response;

import x8.c_2;

/**
 * Element type of PersonOnDevice.faces; holds an id and posture, no image.
 */
public class FaceOnDevice {
    @c_2("faceImageId")
    public String faceImageId;

    @c_2("posture")
    public String posture;
}
