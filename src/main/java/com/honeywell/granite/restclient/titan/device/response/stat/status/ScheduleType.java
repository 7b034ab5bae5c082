package com.honeywell.granite.restclient.titan.device.response.stat.status;

import x8.c_2;

public enum ScheduleType {
	
	@c_2(value="None")
	NONE("None"),
	
	@c_2(value="Partner")
	PARTNER("Partner"),
	
	@c_2(value="Geofence")
	GEOFENCE("Geofence"),
	
	/**
	 * toString returns "TimedNorthAmerica" here, never the alternate string "TimedNA".
	 */
	@c_2(value="TimedNorthAmerica", alternate="TimedNA")
	TIMED_NORTH_AMERICA("TimedNorthAmerica"),
	
	@c_2(value="TimedEMEA")
	TIMED_EMEA("TimedEMEA");
	
	private String value;
	
	private ScheduleType(String param) {
		this.value = param;
	}
	
	/**
	 * This is true only for TIMED_NORTH_AMERICA and TIMED_EMEA, and false for NONE, PARTNER and
	 * GEOFENCE, comparing value strings rather than constants.
	 */
	public boolean isTimedSchedule() {
		return this.value.equals(TIMED_NORTH_AMERICA.toString()) || this.value.equals(TIMED_EMEA.toString());
	}
	
	@Override
	public String toString(){
		return this.value;
	}
	

}
