/*
 * Request to add a room by name and type. The constructor stores the timestamp in the field
 * inherited from TimestampedBase, and only the room name can be read back.
 */
package com.honeywell.granite.restclient.settings.request;

import settings2.TimestampedBase;

import com.google.gson.annotations.SerializedName;
public class AddRoomRequest extends TimestampedBase
{
	@SerializedName("roomName")
	private String roomName;
	@SerializedName("roomType")
	private String roomType;

	public AddRoomRequest(long timestamp, String roomName, String roomType)
	{
		super.timestamp = timestamp;
		this.roomName = roomName;
		this.roomType = roomType;
	}

	public final String getRoomName()
	{
		return roomName;
	}
}
