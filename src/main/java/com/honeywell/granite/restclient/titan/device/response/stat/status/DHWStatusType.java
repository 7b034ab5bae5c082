package com.honeywell.granite.restclient.titan.device.response.stat.status;

import x8.c_2;

/**
 * This holds a subset of the HoldStatusType values, but the two enums are separate types and
 * cannot be assigned to each other.
 */
public enum DHWStatusType {
	
	@c_2(value="TemporaryHold")
	TEMPORARY_HOLD("TemporaryHold"),
	
	@c_2(value="NoHold")
	NO_HOLD("NoHold"),
	
	@c_2(value="PermanentHold")
	PERMANENT_HOLD("PermanentHold"),
	
	@c_2(value="ObbeDor")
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
