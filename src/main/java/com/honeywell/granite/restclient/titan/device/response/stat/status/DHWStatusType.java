/*
 * Hold states for hot water, decoded from the annotation strings. toString returns the JSON
 * spelling, so VACATION_HOLD prints ObbeDor rather than its constant name.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;

public enum DHWStatusType {
	
	@SerializedName(value="TemporaryHold")
	TEMPORARY_HOLD("TemporaryHold"),
	
	@SerializedName(value="NoHold")
	NO_HOLD("NoHold"),
	
	@SerializedName(value="PermanentHold")
	PERMANENT_HOLD("PermanentHold"),
	
	@SerializedName(value="ObbeDor")
	VACATION_HOLD("ObbeDor");
	
	
	private String value;

    private DHWStatusType(String param) {
                this.value = param;
    }

    @Override
    public String toString(){
        return value;
    }
}
