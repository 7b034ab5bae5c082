package com.honeywell.granite.restclient.titan.device.response.stat.status;

import x8.c_2;

/**
 * toString gives "PickARoom" for PICK_A_ROOM, while name() gives the constant name.
 */
public enum SensorPriorityType {

	@c_2(value="PickARoom")
	PICK_A_ROOM("PickARoom"),
	@c_2(value="FollowMe")
	FOLLOW_ME("FollowMe"),
	@c_2(value="WholeHouse")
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
