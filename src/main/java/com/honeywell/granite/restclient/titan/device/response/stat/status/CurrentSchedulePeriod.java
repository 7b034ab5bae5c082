package com.honeywell.granite.restclient.titan.device.response.stat.status;

import x8.c_2;

/**
 * Both fields are enums and read as null when unset.
 */
public class CurrentSchedulePeriod {

	@c_2(value="period")
	public SchedulePeriodType period;
	
	@c_2(value="day")
	public ScheduleDay day;
}
