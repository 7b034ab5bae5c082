/*
 * Modes a demand report can carry: the system switch positions plus Dry, FanOnly and Unknown. Gson
 * maps each JSON string to its constant, and toString returns that string.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;

public enum HeatAndCoolDemandModeType {
	
	/**
	 * An explicit "Unknown" string decodes here; a string not listed at all decodes to null
	 * instead.
	 */
	@SerializedName(value="Unknown")
	UNKNOWN("Unknown"),
	
	@SerializedName(value="EmergencyHeat")
	EMERGENCY_HEAT("EmergencyHeat"),
	
	@SerializedName(value="Heat")
	HEAT("Heat"),
	
	@SerializedName(value="Off")
	OFF("Off"),
	
	@SerializedName(value="Cool")
	COOL("Cool"),
	
	@SerializedName(value="Auto")
	AUTO("Auto"),
	
	@SerializedName(value="Dry")
	DRY("Dry"),
	
	@SerializedName(value="FanOnly")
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
