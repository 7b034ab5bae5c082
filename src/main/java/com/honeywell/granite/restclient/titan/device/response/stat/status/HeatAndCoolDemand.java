/*
 * Current heating or cooling demand, stage and mode. All fields are boxed or enum, so absent keys
 * stay null.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;

public class HeatAndCoolDemand {

	@SerializedName(value="demand")
	public Integer demand;
	
	@SerializedName(value="currentStage")
	public Integer currentStage;
	
	@SerializedName(value="mode")
	public HeatAndCoolDemandModeType mode;
}
