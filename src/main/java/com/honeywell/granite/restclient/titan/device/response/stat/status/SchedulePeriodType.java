/*
 * Schedule period names, covering named periods such as Wake and Sleep and numbered ones from P1
 * to P6. Gson matches JSON strings through the annotations, so decoding depends on the annotation,
 * not the constant name.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;

public enum SchedulePeriodType {
	
	@SerializedName(value="Wake")
	WAKE("Wake"),
	
	@SerializedName(value="Away")
	AWAY("Away"),
	
	@SerializedName(value="Home")
	HOME("Home"),
	
	@SerializedName(value="Sleep")
	SLEEP("Sleep"),
	
	@SerializedName(value="P1")
	P1("P1"),
	
	@SerializedName(value="P2")
	P2("P2"),
	
	@SerializedName(value="P3")
	P3("P3"),
	
	@SerializedName(value="P4")
	p4("P4"),
	
	@SerializedName(value="P5")
	P5("P5"),
	
	@SerializedName(value="P6")
	P6("P6");
	
	private String value;

    private SchedulePeriodType(String param) {
                this.value = param;
    }

    /**
     * Returns the JSON spelling, for example "P4" for p4.
     */
    @Override
    public String toString(){
        return value;
    }

}
