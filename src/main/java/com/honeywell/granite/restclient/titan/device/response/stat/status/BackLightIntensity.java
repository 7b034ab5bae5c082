package com.honeywell.granite.restclient.titan.device.response.stat.status;

import x8.c_2;

/**
 * The two inactive intensities are Strings, not ints, and enableRemoteIndication is primitive, so
 * it reads false when unset.
 */
public class BackLightIntensity {

	@c_2(value="enableRemoteIndication")
	public boolean enableRemoteIndication;
	
	@c_2(value="nightConfiguration")
	public NightConfiguration nightConfiguration;
	
	@c_2(value="inactiveDayIntensity")
	public String inactiveDayIntensity;
	
	@c_2(value="inactiveNightIntensity")
	public String inactiveNightIntensity;
}
