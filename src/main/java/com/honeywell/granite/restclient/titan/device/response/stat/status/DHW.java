package com.honeywell.granite.restclient.titan.device.response.stat.status;

import x8.c_2;

public class DHW {
	
	@c_2(value="boostDuration")
	public Integer boostDuration;
	
	@c_2(value="geoboostEnabled")
	public Boolean geoboostEnabled;
	
	@c_2(value="scheduleEnabled")
	public Boolean scheduleEnabled;
	
	@c_2(value="currentSchedulePeriod")
	public CurrentSchedulePeriod currentSchedulePeriod;
	
	@c_2(value="state")
	public DHWStateType state;
	
	@c_2(value="obbeDor.enabled")
	public Boolean obbeDorEnabled;
	
	/**
	 * holdStatus uses DHWStatusType, which lacks the HoldUntil and ScheduleDisabled values of
	 * HoldStatusType.
	 */
	@c_2(value="holdStatus")
	public DHWStatusType holdStatus;
	
	@c_2(value="nextPeriodTime")
	public String nextPeriodTime;
}
