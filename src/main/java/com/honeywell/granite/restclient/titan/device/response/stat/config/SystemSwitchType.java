package com.honeywell.granite.restclient.titan.device.response.stat.config;

import x8.c_2;

/**
 * toString gives "EmergencyHeat" for EMERGENCY_HEAT, while name() gives the upper-case constant
 * name.
 */
public enum SystemSwitchType {
	
	@c_2(value="EmergencyHeat")
	EMERGENCY_HEAT("EmergencyHeat"),
	
	@c_2(value="Heat")
	HEAT("Heat"),
	
	@c_2(value="Off")
	OFF("Off"),
	
	@c_2(value="Cool")
	COOL("Cool"),
	
	@c_2(value="Auto")
	AUTO("Auto");
	
	
	private String value;

    private SystemSwitchType(String param) {
                this.value = param;
    }

    @Override
    public String toString(){
        return value;
    }

}
