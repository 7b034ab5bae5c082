/*
 * Thermostat hold states decoded by Gson from their annotation strings. toString yields the same
 * strings, so VACATION_HOLD prints ObbeDor. HoldUntil and ScheduleDisabled appear here but not in
 * the hot-water hold enum.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;

public enum HoldStatusType {
	
	@SerializedName(value="TemporaryHold")
	TEMPORARY_HOLD("TemporaryHold"),
	
	@SerializedName(value="HoldUntil")
	HOLD_UNTIL("HoldUntil"),
	
	@SerializedName(value="PermanentHold")
	PERMANENT_HOLD("PermanentHold"),
	
	@SerializedName(value="ScheduleDisabled")
	SCHEDULE_DISABLED("ScheduleDisabled"),
	
	@SerializedName(value="ObbeDor")
	VACATION_HOLD("ObbeDor"),
	
	@SerializedName(value="NoHold")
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
