/*
 * Sensor priority settings decoded by Gson from PickARoom, FollowMe or WholeHouse. Any other
 * string yields null, and toString returns the JSON spelling.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;

public enum SensorPriorityType {

	@SerializedName(value="PickARoom")
	PICK_A_ROOM("PickARoom"),
	@SerializedName(value="FollowMe")
	FOLLOW_ME("FollowMe"),
	@SerializedName(value="WholeHouse")
	WHOLE_HOUSE("WholeHouse");
	
	private String value;
	
	private SensorPriorityType(String param) {
		this.value = param;
	}
	
	@Override
	public String toString(){
		return this.value;
	}

}
