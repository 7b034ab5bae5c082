package com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request;

import app.deviceflow.LogUtils;

import com.honeywell.granite.restclient.common.FanSwitchRequest;
import com.honeywell.granite.restclient.common.Priority;
import com.honeywell.granite.restclient.common.SystemState;

import org.json.JSONException;
import org.json.JSONObject;

import app.model3.TemperatureUnit;

import com.google.gson.annotations.SerializedName;
/**
 * It is root class to create a Thermostat Vacation setting schedule request body to perform rest operation.
 */
public class ThermostatVacationSetting
{
	/**
	 * Device id whose schedule to be modified
	 */
	@SerializedName("deviceID")
	public String deviceID;
	/**
	 * Heat set point of device to set
	 */
	@SerializedName("heatSetpoint")
	public Float heatSetpoint;
	/**
	 * Cool set point of device to set
	 */
	@SerializedName("coolSetpoint")
	public Float coolSetpoint;
	/**
	 * Indicates the device unit{@link TemperatureUnit}.
	 */
	@SerializedName("units")
	public TemperatureUnit units;
	/**
	 * Indicates the device priority{@link Priority}.
	 */
	@SerializedName("priority")
	public Priority priority;
	/**
	 * Indicates the Fan switch request{@link FanSwitchRequest}.
	 */
	@SerializedName("fanSwitch")
	public FanSwitchRequest fanSwitch;

	/**
	 * Although the field is named systemState, it maps to the "dhw" key. Only the four-argument
	 * constructor sets it.
	 */
	@SerializedName("dhw")
	public SystemState systemState;

	/**
	 * Use this constructor to create ThermostatVacationSetting with Fan switch request and priority
	 *
	 * @param heatSetpoint heat set point
	 * @param coolSetpoint cool set point
	 * @param units        TemperatureUnit
	 * @param priority     Priority
	 * @param fanSwitch    FanSwitchRequest
	 */
	public ThermostatVacationSetting(Float heatSetpoint, Float coolSetpoint, TemperatureUnit units, Priority priority, FanSwitchRequest fanSwitch)
	{
		this.heatSetpoint = heatSetpoint;
		this.coolSetpoint = coolSetpoint;
		this.units = units;
		this.priority = priority;
		this.fanSwitch = fanSwitch;
	}

	/**
	 * Use this constructor to create ThermostatVacationSetting with heat and cool set point
	 *
	 * @param heatSetpoint heat set point
	 * @param coolSetpoint cool set point
	 * @param units        TemperatureUnit
	 */
	public ThermostatVacationSetting(Float heatSetpoint, Float coolSetpoint, TemperatureUnit units)
	{
		this.heatSetpoint = heatSetpoint;
		this.coolSetpoint = coolSetpoint;
		this.units = units;
	}

	/**
	 * deviceID is not set by any constructor and must be assigned afterwards, or toJson leaves
	 * deviceId out.
	 */
	public ThermostatVacationSetting(Float heatSetpoint, Float coolSetpoint, TemperatureUnit units, SystemState systemState)
	{
		this.heatSetpoint = heatSetpoint;
		this.coolSetpoint = coolSetpoint;
		this.units = units;
		this.systemState = systemState;
	}

	/**
	 * toJson() Fills the class obj values onto the json obj
	 * Constraints : None
	 *
	 * @return the vacation schedule request body as a JSON string, or null on failure
	 */
	public final String toJson()
	{
		// Writes "deviceId", not the annotated "deviceID". units, priority and systemState are
		// never written. Null set points and a null fanSwitch are left out, and only the fan
		// position is sent.
		try
		{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("deviceId", deviceID);
			if (heatSetpoint != null) {
				// Math.round turns the Float into a whole number rounded half up, so 71.5 gives
				// 72, 71.4 gives 71 and -0.5 gives 0.
				jsonObject.put("heatSetpoint", Math.round(heatSetpoint));
			}
			if (coolSetpoint != null) {
				jsonObject.put("coolSetpoint", Math.round(coolSetpoint));
			}
			if (fanSwitch != null) {
			JSONObject subJsonObject = new JSONObject();
			subJsonObject.put("position", fanSwitch.position);
			jsonObject.put("fanSwitch", subJsonObject);
			}
			return jsonObject.toString();
		}
		catch (JSONException e)
		{
			LogUtils.logJsonErrorToRestClient(e, new StringBuilder("toJson(): "), e);
		}
		return null;
	}
}
