/*
 * Weekdays as the schedule JSON spells them. Gson decodes "Monday" to MONDAY, and both getValue
 * and toString return that same string, so either can be used to write it back.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;

public enum ScheduleDay {
	
	@SerializedName(value="Monday")
	MONDAY("Monday"),
	
	@SerializedName(value="Tuesday")
	TUESDAY("Tuesday"),
	
	@SerializedName(value="Wednesday")
	WEDNESDAY("Wednesday"),
	
	@SerializedName(value="Thursday")
	THURSDAY("Thursday"),
	
	@SerializedName(value="Friday")
	FRIDAY("Friday"),
	
	@SerializedName(value="Saturday")
	SATURDAY("Saturday"),
	
	@SerializedName(value="Sunday")
	SUNDAY("Sunday");
	
	private String value;

    private ScheduleDay(String param) {
                this.value = param;
    }

    /**
     * Returns the JSON spelling, the same result as toString.
     */
    public String getValue() {
        return value;
    }

    @Override
    public String toString(){
        return value;
    }

}
