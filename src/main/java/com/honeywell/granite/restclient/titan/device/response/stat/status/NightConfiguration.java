/*
 * Night window for the backlight settings, with start and end kept as raw strings and no time
 * parsing.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;

public class NightConfiguration {

	@SerializedName(value="startTime")
	public String startTime;
	
	@SerializedName(value="endTime")
	public String endTime;
}
