/*
 * Holds a sensor priority setting; rooms is untyped, so Gson turns each JSON object in it into a
 * map.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class VacationSensorPriority {
    @SerializedName("priorityType")
    public String priorityType;

    @SerializedName("rooms")
    public List<Object> rooms;

    @SerializedName("selectedRooms")
    public List<Integer> selectedRooms;
}
