package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

/**
 * Details of an in-built sensor.
 */
public class InBuiltSensorState {
    /**
     * Name of room associated with sensor.
     */
    @SerializedName("roomName")
    public String roomName;

    /**
     * Identifier of the room associated with sensor.
     */
    @SerializedName("roomId")
    public int roomId;

}
