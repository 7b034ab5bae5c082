/*
 * Lists clip kinds that Gson maps from JSON strings; NA has no annotation, so Gson matches it by
 * its constant name.
 */
package com.honeywell.granite.videosolution.model;

import com.google.gson.annotations.SerializedName;
public enum  ClipType {
    @SerializedName("Motion")
    MOTION,
    @SerializedName("Others")
    OTHERS,
    @SerializedName("BabyCry")
    BABY_CRY,
    @SerializedName("Alarm")
    ALARM,
    @SerializedName("FaceEvent")
    FACE_EVENT,
    NA
}
