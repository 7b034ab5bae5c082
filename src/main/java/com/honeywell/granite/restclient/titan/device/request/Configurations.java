package com.honeywell.granite.restclient.titan.device.request;

import x8.c_2;

public class Configurations {

	@c_2(value="capabilityId")
	private String capabilityId;
	
	@c_2(value="value")
	private String value;
	
	/**
	 * Both strings are stored unchecked, and a null argument is kept as null.
	 */
	public Configurations(String capabilityId, String value){
		this.capabilityId = capabilityId;
		this.value = value;
	}
}
