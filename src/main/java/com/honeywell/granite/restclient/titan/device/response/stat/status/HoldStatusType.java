package com.honeywell.granite.restclient.titan.device.response.stat.status;

import x8.c_2;

/**
 * This is a superset of DHWStatusType, adding HOLD_UNTIL and SCHEDULE_DISABLED, and toString gives
 * the mixed-case value, for example "HoldUntil".
 */
public enum HoldStatusType {
	
	@c_2(value="TemporaryHold")
	TEMPORARY_HOLD("TemporaryHold"),
	
	@c_2(value="HoldUntil")
	HOLD_UNTIL("HoldUntil"),
	
	@c_2(value="PermanentHold")
	PERMANENT_HOLD("PermanentHold"),
	
	@c_2(value="ScheduleDisabled")
	SCHEDULE_DISABLED("ScheduleDisabled"),
	
	@c_2(value="ObbeDor")
	VACATION_HOLD("ObbeDor"),
	
	@c_2(value="NoHold")
	NO_HOLD("NoHold");
	
	private String value;

    private HoldStatusType(String param) {
                this.value = param;
    }

    @Override
    public String toString(){
        return value;
    }
}
