package com.honeywell.granite.restclient.titan.device.response.stat.status;

import java.util.List;

import json.JsonName;

public class VacationSensorPriority {
    /**
     * This is a plain String, not the SensorPriorityType enum.
     */
    @JsonName("priorityType")
    public String priorityType;

    @JsonName("rooms")
    public List<Object> rooms;

    @JsonName("selectedRooms")
    public List<Integer> selectedRooms;
}
