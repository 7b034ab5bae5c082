package com.honeywell.granite.restclient.settings.request;

import serialization.JsonName;

/**
 * Both fields are private, with no setters, so the constructor is the only place they get their
 * values.
 */
public class TimedVentilationSettings
{
	@JsonName("ventilationBoostTimer")
	private int ventilationBoostTimer;

	@JsonName("ventilationBoostTimerReset")
	private boolean ventilationBoostTimerReset;

	public TimedVentilationSettings(int ventilationBoostTimer, boolean ventilationBoostTimerReset)
	{
		this.ventilationBoostTimer = ventilationBoostTimer;
		this.ventilationBoostTimerReset = ventilationBoostTimerReset;
	}
}
