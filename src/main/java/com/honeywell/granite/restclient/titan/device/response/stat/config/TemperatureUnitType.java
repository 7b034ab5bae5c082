/*
 * Temperature scale reported in a configuration. Gson reads F, C or K into the matching constant
 * and yields null for any other string.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.config;

import com.google.gson.annotations.SerializedName;

public enum TemperatureUnitType {
	
	/**
	 * Fahrenheit; toString returns "F".
	 */
	@SerializedName(value="F")
	F("F"),
    /** Set temperature type as Celcius. */
	@SerializedName(value="C")
    C("C"),

    /** Set temperature type as Kelvin. */
	@SerializedName(value="K")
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
