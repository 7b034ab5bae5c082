package com.honeywell.granite.restclient.titan.device.response.stat.status;

import x8.c_2;

/**
 * All three fields are boxed or enum types and may be null.
 */
public class HeatAndCoolDemand {

	@c_2(value="demand")
	public Integer demand;
	
	@c_2(value="currentStage")
	public Integer currentStage;
	
	@c_2(value="mode")
	public HeatAndCoolDemandModeType mode;
}
