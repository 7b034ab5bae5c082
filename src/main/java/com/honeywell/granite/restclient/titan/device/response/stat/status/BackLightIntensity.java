/*
 * Backlight settings read by Gson, with the night window nested as a NightConfiguration; the
 * intensities arrive as strings.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;

public class BackLightIntensity {

	/**
	 * Primitive, so a missing key reads as false.
	 */
	@SerializedName(value="enableRemoteIndication")
	public boolean enableRemoteIndication;
	
	@SerializedName(value="nightConfiguration")
	public NightConfiguration nightConfiguration;
	
	@SerializedName(value="inactiveDayIntensity")
	public String inactiveDayIntensity;
	
	@SerializedName(value="inactiveNightIntensity")
	public String inactiveNightIntensity;
}
