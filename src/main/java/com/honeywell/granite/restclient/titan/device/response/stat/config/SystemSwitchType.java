/*
 * System switch positions, decoded by Gson through the annotation strings. toString returns the
 * same JSON spelling, for example EmergencyHeat for EMERGENCY_HEAT, so the value can be sent back
 * unchanged.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.config;

import com.google.gson.annotations.SerializedName;

public enum SystemSwitchType {
	
	@SerializedName(value="EmergencyHeat")
	EMERGENCY_HEAT("EmergencyHeat"),
	
	@SerializedName(value="Heat")
	HEAT("Heat"),
	
	@SerializedName(value="Off")
	OFF("Off"),
	
	@SerializedName(value="Cool")
	COOL("Cool"),
	
	@SerializedName(value="Auto")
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
