/*
 * Hot-water status block read by Gson, combining on/off state, hold status and the current
 * schedule slot. Every field is boxed or an object, so any of them may be null.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;

public class DHW {
	
	@SerializedName(value="boostDuration")
	public Integer boostDuration;
	
	@SerializedName(value="geoboostEnabled")
	public Boolean geoboostEnabled;
	
	@SerializedName(value="scheduleEnabled")
	public Boolean scheduleEnabled;
	
	@SerializedName(value="currentSchedulePeriod")
	public CurrentSchedulePeriod currentSchedulePeriod;
	
	@SerializedName(value="state")
	public DHWStateType state;
	
	/**
	 * The JSON key contains a dot and is matched as one literal key, not as a nested enabled
	 * field.
	 */
	@SerializedName(value="obbeDor.enabled")
	public Boolean vacationHoldEnabled;
	
	@SerializedName(value="holdStatus")
	public DHWStatusType holdStatus;
	
	@SerializedName(value="nextPeriodTime")
	public String nextPeriodTime;
}
