/*
 * Gson model for one face entry: its image id and posture label.
 */
package com.honeywell.granite.restclient.veldevio.response;

import com.google.gson.annotations.SerializedName;

public class FaceOnDevice {
    @SerializedName("faceImageId")
    public String faceImageId;

    @SerializedName("posture")
    public String posture;
}
