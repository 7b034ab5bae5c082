/*
 * Fan modes a device advertises in its configuration. Gson maps each JSON string to the constant
 * with the matching annotation, and toString returns that same string.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.config;

import com.google.gson.annotations.SerializedName;

public enum FanSwitchModeType {

	@SerializedName(value="Auto")
	AUTO("Auto"),
	
	@SerializedName(value="On")
	ON("On"),
	
	@SerializedName(value="Circulate")
	CIRCULATE("Circulate"),
	
	@SerializedName(value="Cool")
	COOL("Cool"),
	
	@SerializedName(value="NotSupported")
	NOT_SUPPORTED("NotSupported");
	
	
	private String value;

    private FanSwitchModeType(String param) {
                this.value = param;
    }

    @Override
    public String toString(){
        return value;
    }
}
