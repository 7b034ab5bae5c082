/*
 * Kinds of schedule a device can run; isTimedSchedule groups the two timed kinds.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;

public enum ScheduleType {
	
	@SerializedName(value="None")
	NONE("None"),
	
	@SerializedName(value="Partner")
	PARTNER("Partner"),
	
	@SerializedName(value="Geofence")
	GEOFENCE("Geofence"),
	
	/**
	 * Both "TimedNorthAmerica" and "TimedNA" decode to this constant; Gson writes it back as
	 * "TimedNorthAmerica".
	 */
	@SerializedName(value="TimedNorthAmerica", alternate="TimedNA")
	TIMED_NORTH_AMERICA("TimedNorthAmerica"),
	
	@SerializedName(value="TimedEMEA")
	TIMED_EMEA("TimedEMEA");
	
	private String value;
	
	private ScheduleType(String param) {
		this.value = param;
	}
	
	/**
	 * Compares the stored string with the strings of the timed constants. TIMED_EMEA gives
	 * "TimedEMEA".equals("TimedEMEA"), which is true; NONE and GEOFENCE give false.
	 */
	public boolean isTimedSchedule() {
		return this.value.equals(TIMED_NORTH_AMERICA.toString()) || this.value.equals(TIMED_EMEA.toString());
	}
	
	@Override
	public String toString(){
		return this.value;
	}
	

}
