package com.honeywell.granite.restclient.titan.device.response.stat.status;

import x8.c_2;

/**
 * The position uses the status-package FanSwitchModeType, not the config one, and speed is boxed
 * and may be null.
 */
public class FanSwitch {

	@c_2 (value="position")
	public FanSwitchModeType fanSwitchModeType;
	
	@c_2 (value="speed")
	public Integer speed;
}
