/*
 * Flat capability map of a thermostat, read by Gson from keys that all begin with homes.c. Each
 * key is matched as one literal string, so the dots do not mean nested JSON objects. Enum fields
 * use the SystemSwitchType, FanSwitchModeType and TemperatureUnitType from the config package.
 * Primitive fields read 0 or false when a key is absent, while boxed Float and Boolean fields stay
 * null. Only the boxed fields therefore show whether the device reported a value.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.config;

import com.google.gson.annotations.SerializedName;

public class Configuration {

	/**
	 * The key "homes.c.allowedTimeIncrements" must appear verbatim at the top level; a nested
	 * {"homes":{"c":{...}}} shape would not match.
	 */
	@SerializedName(value="homes.c.allowedTimeIncrements")
	public int allowedTimeIncrements;
	
	/**
	 * Null if the unit string is not F, C or K.
	 */
	@SerializedName(value="homes.c.temperatureUnits")
	public TemperatureUnitType temperatureUnits;
	
	/**
	 * Setpoint limits are Float, so fractional values such as 15.5 survive and absent limits stay
	 * null.
	 */
	@SerializedName(value="homes.c.minimumHeatSetpointAllowed")
	public Float minimumHeatSetpointAllowed;
	
	@SerializedName(value="homes.c.maximumHeatSetpointAllowed")
	public Float maximumHeatSetpointAllowed;
	
	@SerializedName(value="homes.c.minimumCoolSetpointAllowed")
	public Float minimumCoolSetpointAllowed;
	
	@SerializedName(value="homes.c.maximumCoolSetpointAllowed")
	public Float maximumCoolSetpointAllowed;
	
	@SerializedName(value="homes.c.setpointDeadband")
	public int setpointDeadband;
	
	@SerializedName(value="homes.c.thermostatVersion")
	public String thermostatVersion;
	
	@SerializedName(value="homes.c.minimumBackLightIntensity")
	public int minimumBackLightIntensity;
	
	@SerializedName(value="homes.c.maximumBackLightIntensity")
	public int maximumBackLightIntensity;
	
	@SerializedName(value="homes.c.minimumVolume")
	public int minimumVolume;
	
	/**
	 * Array of the modes the system switch allows; an unrecognised string becomes a null element
	 * rather than failing the parse.
	 */
	@SerializedName(value="homes.c.systemSwitch")
	public SystemSwitchType[] systemSwitch;
	
	@SerializedName(value="homes.c.maximumVolume")
	public int maximumVolume;
	
	@SerializedName(value="homes.c.maximumAllowedRoomsPerGroup")
	public int maximumAllowedRoomsPerGroup;
	
	@SerializedName(value="homes.c.maximumAllowedRooms")
	public int maximumAllowedRooms;
	
	/**
	 * String-typed, unlike the neighbouring int maxima, so Gson keeps whatever text the device
	 * sends.
	 */
	@SerializedName(value="homes.c.maximumAccessoriesPerRoom")
	public String maximumAccessoriesPerRoom;
	
	@SerializedName(value="homes.c.maximumAllowedGroups")
	public int maximumAllowedGroups;
	
	@SerializedName(value="homes.c.maximumFrostIndex")
	public int maximumFrostIndex;
	
	/**
	 * Uses the FanSwitchModeType from the config package, which includes Cool and NotSupported,
	 * not the enum of the same name in the status package.
	 */
	@SerializedName(value="homes.c.fanswitch.mode")
	public FanSwitchModeType[] fanSwitchMode;
	
	@SerializedName(value="homes.c.fanswitch.maxSpeed")
	public int fanswitchMaxSpeed;
	
	@SerializedName(value="homes.c.airFilterTimerSupported")
	public boolean airFilterTimerSupported;
	
	@SerializedName(value="homes.c.airFilterTimer2Supported")
	public boolean airFilterTimer2Supported;
	
	@SerializedName(value="homes.c.systemConfiguration.heatingSystem")
	public String systemConfigurationHeatingSystem;
	
	@SerializedName(value="homes.c.systemConfiguration.heatingStages")
	public int systemConfigurationHeatingStages;
	
	@SerializedName(value="homes.c.systemConfiguration.coolingStages")
	public int systemConfigurationCoolingStages;
	
	@SerializedName(value="homes.c.dehumidificationMinimumSetpoint")
	public int dehumidificationMinimumSetpoint;
	
	@SerializedName(value="homes.c.dehumidificationMaximumSetpoint") 
	public int dehumidificationMaximumSetpoint;
	
	@SerializedName(value="homes.c.humidificationMinimumSetpoint") 
	public int humidificationMinimumSetpoint;
	
	@SerializedName(value="homes.c.humidificationMaximumSetpoint") 
	public int humidificationMaximumSetpoint;
	
	@SerializedName(value="homes.c.humidifierDeadband")
	public int humidifierDeadband;
	
	
	@SerializedName(value="homes.c.humidifierEnabled")
	public Boolean humidifierEnabled;
	
	
	@SerializedName(value="homes.c.dehumidifierEnabled")
	public Boolean dehumidifierEnabled;
	
	@SerializedName(value="homes.c.humidifierSupported")
	public Boolean humidifierSupported;
	
	@SerializedName(value="homes.c.dehumidifierSupported")
	public Boolean dehumidifierSupported;
	
	@SerializedName(value="homes.c.humidifierDeadbandEnabled")
	public Boolean humidifierDeadbandEnabled;
}
