package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * Details of an in-built sensor.
 */
public class InBuiltSensorState {
    /**
     * Name of room associated with sensor.
     */
    @c_2("roomName")
    public String roomName;

    /**
     * Identifier of the room associated with sensor.
     */
    @c_2("roomId")
    public int roomId;

}
