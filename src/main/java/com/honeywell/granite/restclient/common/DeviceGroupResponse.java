/*
 * Maps a group's id and name plus the integer ids of its rooms.
 */
package com.honeywell.granite.restclient.common;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DeviceGroupResponse {
    @SerializedName("id")
    public int groupId;
    @SerializedName("name")
    public String groupName;
    @SerializedName("rooms")
    public List<Integer> rooms;
}
