package com.honeywell.granite.restclient.titan.device.response.stat.status;

import x8.c_2;

/**
 * The start and end times are kept as raw Strings, and nothing here parses or orders them.
 */
public class NightConfiguration {

	@c_2(value="startTime")
	public String startTime;
	
	@c_2(value="endTime")
	public String endTime;
}
