package com.honeywell.granite.restclient.titan.device.response.stat.config;

import x8.c_2;

/**
 * The int limits are primitives and read 0 when absent, while the Float setpoint limits are boxed
 * and read null, so check the Floats before unboxing.
 */
public class Configuration {

	@c_2(value="homes.c.allowedTimeIncrements")
	public int allowedTimeIncrements;
	
	@c_2(value="homes.c.temperatureUnits")
	public TemperatureUnitType temperatureUnits;
	
	@c_2(value="homes.c.minimumHeatSetpointAllowed")
	public Float minimumHeatSetpointAllowed;
	
	@c_2(value="homes.c.maximumHeatSetpointAllowed")
	public Float maximumHeatSetpointAllowed;
	
	@c_2(value="homes.c.minimumCoolSetpointAllowed")
	public Float minimumCoolSetpointAllowed;
	
	@c_2(value="homes.c.maximumCoolSetpointAllowed")
	public Float maximumCoolSetpointAllowed;
	
	@c_2(value="homes.c.setpointDeadband")
	public int setpointDeadband;
	
	@c_2(value="homes.c.thermostatVersion")
	public String thermostatVersion;
	
	@c_2(value="homes.c.minimumBackLightIntensity")
	public int minimumBackLightIntensity;
	
	@c_2(value="homes.c.maximumBackLightIntensity")
	public int maximumBackLightIntensity;
	
	@c_2(value="homes.c.minimumVolume")
	public int minimumVolume;
	
	@c_2(value="homes.c.systemSwitch")
	public SystemSwitchType[] systemSwitch;
	
	@c_2(value="homes.c.maximumVolume")
	public int maximumVolume;
	
	@c_2(value="homes.c.maximumAllowedRoomsPerGroup")
	public int maximumAllowedRoomsPerGroup;
	
	@c_2(value="homes.c.maximumAllowedRooms")
	public int maximumAllowedRooms;
	
	/**
	 * maximumAccessoriesPerRoom is a String, unlike its int neighbours, so parse it before any
	 * numeric use.
	 */
	@c_2(value="homes.c.maximumAccessoriesPerRoom")
	public String maximumAccessoriesPerRoom;
	
	@c_2(value="homes.c.maximumAllowedGroups")
	public int maximumAllowedGroups;
	
	@c_2(value="homes.c.maximumFrostIndex")
	public int maximumFrostIndex;
	
	/**
	 * This is the config-package FanSwitchModeType, which has COOL and NOT_SUPPORTED but no
	 * SCHEDULED, unlike the status-package enum of the same name.
	 */
	@c_2(value="homes.c.fanswitch.mode")
	public FanSwitchModeType[] fanSwitchMode;
	
	@c_2(value="homes.c.fanswitch.maxSpeed")
	public int fanswitchMaxSpeed;
	
	@c_2(value="homes.c.airFilterTimerSupported")
	public boolean airFilterTimerSupported;
	
	@c_2(value="homes.c.airFilterTimer2Supported")
	public boolean airFilterTimer2Supported;
	
	@c_2(value="homes.c.systemConfiguration.heatingSystem")
	public String systemConfigurationHeatingSystem;
	
	@c_2(value="homes.c.systemConfiguration.heatingStages")
	public int systemConfigurationHeatingStages;
	
	@c_2(value="homes.c.systemConfiguration.coolingStages")
	public int systemConfigurationCoolingStages;
	
	@c_2(value="homes.c.dehumidificationMinimumSetpoint")
	public int dehumidificationMinimumSetpoint;
	
	@c_2(value="homes.c.dehumidificationMaximumSetpoint") 
	public int dehumidificationMaximumSetpoint;
	
	@c_2(value="homes.c.humidificationMinimumSetpoint") 
	public int humidificationMinimumSetpoint;
	
	@c_2(value="homes.c.humidificationMaximumSetpoint") 
	public int humidificationMaximumSetpoint;
	
	@c_2(value="homes.c.humidifierDeadband")
	public int humidifierDeadband;
	
	
	/**
	 * The humidity flags are boxed Booleans and may be null.
	 */
	@c_2(value="homes.c.humidifierEnabled")
	public Boolean humidifierEnabled;
	
	
	@c_2(value="homes.c.dehumidifierEnabled")
	public Boolean dehumidifierEnabled;
	
	@c_2(value="homes.c.humidifierSupported")
	public Boolean humidifierSupported;
	
	@c_2(value="homes.c.dehumidifierSupported")
	public Boolean dehumidifierSupported;
	
	@c_2(value="homes.c.humidifierDeadbandEnabled")
	public Boolean humidifierDeadbandEnabled;
}
