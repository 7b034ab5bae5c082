/*
 * Schedule slot currently in force, given as a period and a weekday decoded into their enums.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;

public class CurrentSchedulePeriod {

	@SerializedName(value="period")
	public SchedulePeriodType period;
	
	@SerializedName(value="day")
	public ScheduleDay day;
}
