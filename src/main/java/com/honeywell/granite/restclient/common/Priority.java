package com.honeywell.granite.restclient.common;

import java.util.List;

import x8.c_2;

/**
 * Room priority: a type string, the selected room IDs and the room details.
 */
public class Priority {

    @c_2(value = "priorityType", alternate = "PriorityType")
    public String type;
    @c_2(value = "selectedRooms", alternate = "SelectedRooms")
    public List<Integer> selectedRooms;

    @c_2("rooms")
    public List<Room> rooms;

}
