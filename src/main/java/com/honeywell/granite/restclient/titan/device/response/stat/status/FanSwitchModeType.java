/*
 * Fan positions reported in device status. It includes Scheduled but lacks the Cool and
 * NotSupported values of the config enum with the same name; toString returns the JSON string.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;

public enum FanSwitchModeType {

	@SerializedName(value="Auto")
	AUTO("Auto"),
	
	@SerializedName(value="On")
	ON("On"),
	
	@SerializedName(value="Circulate")
	CIRCULATE("Circulate"),
	
	@SerializedName(value="Scheduled")
	SCHEDULED("Scheduled");
	
	private String value;

    private FanSwitchModeType(String param) {
                this.value = param;
    }

    @Override
    public String toString(){
        return value;
    }
}
