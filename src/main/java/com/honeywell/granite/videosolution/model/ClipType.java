package com.honeywell.granite.videosolution.model;

import json.JsonName;

public enum  ClipType {
    @JsonName("Motion")
    MOTION,
    @JsonName("Others")
    OTHERS,
    @JsonName("BabyCry")
    BABY_CRY,
    @JsonName("Alarm")
    ALARM,
    @JsonName("FaceEvent")
    FACE_EVENT,
    NA
}
