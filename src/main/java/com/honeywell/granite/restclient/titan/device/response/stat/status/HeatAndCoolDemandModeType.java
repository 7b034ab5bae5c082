package com.honeywell.granite.restclient.titan.device.response.stat.status;

import x8.c_2;

/**
 * This enum is wider than SystemSwitchType, adding UNKNOWN, DRY and FAN_ONLY, and toString gives
 * the mixed-case value, for example "FanOnly".
 */
public enum HeatAndCoolDemandModeType {
	
	@c_2(value="Unknown")
	UNKNOWN("Unknown"),
	
	@c_2(value="EmergencyHeat")
	EMERGENCY_HEAT("EmergencyHeat"),
	
	@c_2(value="Heat")
	HEAT("Heat"),
	
	@c_2(value="Off")
	OFF("Off"),
	
	@c_2(value="Cool")
	COOL("Cool"),
	
	@c_2(value="Auto")
	AUTO("Auto"),
	
	@c_2(value="Dry")
	DRY("Dry"),
	
	@c_2(value="FanOnly")
	FAN_ONLY("FanOnly");
	
	private String value;

    private HeatAndCoolDemandModeType(String param) {
                this.value = param;
    }

    @Override
    public String toString(){
        return value;
    }

}
