/*
 * Filter-reminder state read by Gson into primitive fields. Each absent key reads as 0 or false
 * and cannot be told apart from a reported zero.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;

public class FilterReminderSettings {

	@SerializedName(value="isActive")
	public boolean isActive;
	
	@SerializedName(value="filterId")
	public int filterId;
	
	@SerializedName(value="remainingDays")
	public int remainingDays;
	
	@SerializedName(value="isCalendarDays")
	public boolean isCalendarDays;
	
	@SerializedName(value="snoozeDays")
	public int snoozeDays;
	
	@SerializedName(value="remainingDaysSet")
	public int remainingDaysSet;
}
