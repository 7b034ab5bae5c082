package com.honeywell.granite.restclient.titan.device.response.stat.status;

import x8.c_2;

/**
 * The constants are declared Monday first, so ordinal() is 0 for MONDAY and 6 for SUNDAY.
 */
public enum ScheduleDay {
	
	@c_2(value="Monday")
	MONDAY("Monday"),
	
	@c_2(value="Tuesday")
	TUESDAY("Tuesday"),
	
	@c_2(value="Wednesday")
	WEDNESDAY("Wednesday"),
	
	@c_2(value="Thursday")
	THURSDAY("Thursday"),
	
	@c_2(value="Friday")
	FRIDAY("Friday"),
	
	@c_2(value="Saturday")
	SATURDAY("Saturday"),
	
	@c_2(value="Sunday")
	SUNDAY("Sunday");
	
	private String value;

    private ScheduleDay(String param) {
                this.value = param;
    }

    @Override
    public String toString(){
        return value;
    }

}
