package com.honeywell.granite.restclient.titan.cmdcontrol.response;

import x8.c_2;

/**
 * Both fields are reference types, so an unset status reads as null rather than 0.
 */
public class DeviceCmdControlResponse {

	@c_2(value="status")
	public Integer status;
	@c_2(value="message")
	public String message;
	
	public DeviceCmdControlResponse(){
		
	}
}
