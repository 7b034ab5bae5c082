package com.honeywell.granite.restclient.titan.device.response.stat.status;

import x8.c_2;

/**
 * The named periods come first and then P1 to P6, so ordinal() is 0 for WAKE and 9 for P6.
 */
public enum SchedulePeriodType {
	
	@c_2(value="Wake")
	WAKE("Wake"),
	
	@c_2(value="Away")
	AWAY("Away"),
	
	@c_2(value="Home")
	HOME("Home"),
	
	@c_2(value="Sleep")
	SLEEP("Sleep"),
	
	@c_2(value="P1")
	P1("P1"),
	
	@c_2(value="P2")
	P2("P2"),
	
	@c_2(value="P3")
	P3("P3"),
	
	@c_2(value="P4")
	p4("P4"),
	
	@c_2(value="P5")
	P5("P5"),
	
	@c_2(value="P6")
	P6("P6");
	
	private String value;

    private SchedulePeriodType(String param) {
                this.value = param;
    }

    @Override
    public String toString(){
        return value;
    }

}
