/*
 * Gson model for a person as stored on a device: enrollment flag, id, name and the list of their
 * faces.
 */
package com.honeywell.granite.restclient.veldevio.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PersonOnDevice {
    @SerializedName("isEnrolled")
    public boolean isEnrolled;

    @SerializedName("personId")
    public String personId;

    @SerializedName("personName")
    public String personName;

    @SerializedName("faces")
    public List<FaceOnDevice> faces;
}
