/*
 * Gson result pairing a group and device id with the list of comfort rooms that belong to them.
 */
package com.honeywell.granite.restclient.settings.response;

import com.google.gson.annotations.SerializedName;
import com.honeywell.granite.restclient.common.ComfortRoom;

import java.util.List;

@SuppressWarnings("unused")
public class ComfortRoomResult {

    @SerializedName(value = "groupId")
    public String groupId;

    @SerializedName(value = "deviceId")
    public String deviceId;

    /**
     * The list is null when the JSON has no rooms key, so callers must check it before iterating.
     */
    @SerializedName(value = "rooms")
    public List<ComfortRoom> rooms;
}
