package com.honeywell.granite.restclient.titan.device.response.stat.config;

import x8.c_2;

/**
 * toString returns the mixed-case value, for example "NotSupported", while name() returns
 * NOT_SUPPORTED.
 */
public enum FanSwitchModeType {

	@c_2(value="Auto")
	AUTO("Auto"),
	
	@c_2(value="On")
	ON("On"),
	
	@c_2(value="Circulate")
	CIRCULATE("Circulate"),
	
	@c_2(value="Cool")
	COOL("Cool"),
	
	@c_2(value="NotSupported")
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
