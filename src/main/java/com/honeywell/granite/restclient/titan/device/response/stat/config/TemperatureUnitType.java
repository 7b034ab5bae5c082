package com.honeywell.granite.restclient.titan.device.response.stat.config;

import x8.c_2;

/**
 * Each value here equals its constant name, so toString and name() agree, for example "F".
 */
public enum TemperatureUnitType {
	
	@c_2(value="F")
	F("F"),
    /** Set temperature type as Celcius. */
	@c_2(value="C")
    C("C"),

    /** Set temperature type as Kelvin. */
	@c_2(value="K")
    K("K");
	
	private String value;

    private TemperatureUnitType(String param) {
                this.value = param;
    }

    @Override
    public String toString(){
        return value;
    }
}
