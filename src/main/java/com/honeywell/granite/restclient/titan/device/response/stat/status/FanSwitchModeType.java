package com.honeywell.granite.restclient.titan.device.response.stat.status;

import x8.c_2;

/**
 * This differs from the config-package enum of the same name: it has SCHEDULED but no COOL or
 * NOT_SUPPORTED.
 */
public enum FanSwitchModeType {

	@c_2(value="Auto")
	AUTO("Auto"),
	
	@c_2(value="On")
	ON("On"),
	
	@c_2(value="Circulate")
	CIRCULATE("Circulate"),
	
	@c_2(value="Scheduled")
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
