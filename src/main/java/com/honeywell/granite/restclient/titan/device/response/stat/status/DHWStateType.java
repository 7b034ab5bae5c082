package com.honeywell.granite.restclient.titan.device.response.stat.status;

import x8.c_2;

/**
 * There are only two states, and toString gives "On" or "Off".
 */
public enum DHWStateType {

	@c_2(value="On")
	ON("On"),
	@c_2(value="Off")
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
