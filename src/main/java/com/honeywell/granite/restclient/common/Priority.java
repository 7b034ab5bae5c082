/*
 * Holds a priority type with its selected room ids and full room records. Each alternate name is
 * accepted when reading, but Gson always writes the lower-case value name.
 */
package com.honeywell.granite.restclient.common;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Priority {

    @SerializedName(value = "priorityType", alternate = "PriorityType")
    public String type;
    @SerializedName(value = "selectedRooms", alternate = "SelectedRooms")
    public List<Integer> selectedRooms;

    @SerializedName("rooms")
    public List<Room> rooms;

}
