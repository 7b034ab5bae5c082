/*
 * Request holding a ventilation boost timer and a reset flag. Both are private, set only by the
 * constructor, and written by Gson under the annotated keys.
 */
package com.honeywell.granite.restclient.settings.request;

import com.google.gson.annotations.SerializedName;
public class TimedVentilationSettings
{
	@SerializedName("ventilationBoostTimer")
	private int ventilationBoostTimer;

	@SerializedName("ventilationBoostTimerReset")
	private boolean ventilationBoostTimerReset;

	public TimedVentilationSettings(int ventilationBoostTimer, boolean ventilationBoostTimerReset)
	{
		this.ventilationBoostTimer = ventilationBoostTimer;
		this.ventilationBoostTimerReset = ventilationBoostTimerReset;
	}
}
