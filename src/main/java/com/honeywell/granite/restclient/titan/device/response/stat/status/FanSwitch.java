/*
 * Fan position and speed. The position uses the FanSwitchModeType of this package, so
 * "NotSupported" reads as null.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;

public class FanSwitch {

	@SerializedName (value="position")
	public FanSwitchModeType fanSwitchModeType;
	
	@SerializedName (value="speed")
	public Integer speed;
}
