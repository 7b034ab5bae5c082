/*
 * On/off state of hot water. Gson reads On or Off into the constants and null for anything else,
 * and toString gives the JSON string back.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;

public enum DHWStateType {

	@SerializedName(value="On")
	ON("On"),
	@SerializedName(value="Off")
	OFF("Off");
	
	private String value;

    private DHWStateType(String param) {
                this.value = param;
    }

    @Override
    public String toString(){
        return value;
    } 
}
