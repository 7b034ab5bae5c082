package com.honeywell.granite.restclient.titan.device.response.stat.status;

import x8.c_2;

/**
 * Every field is primitive, so a missing value reads as 0 or false, the same as a real 0 or false.
 */
public class FilterReminderSettings {

	@c_2(value="isActive")
	public boolean isActive;
	
	@c_2(value="filterId")
	public int filterId;
	
	@c_2(value="remainingDays")
	public int remainingDays;
	
	@c_2(value="isCalendarDays")
	public boolean isCalendarDays;
	
	@c_2(value="snoozeDays")
	public int snoozeDays;
	
	@c_2(value="remainingDaysSet")
	public int remainingDaysSet;
}
