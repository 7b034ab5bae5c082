package com.honeywell.granite.restclient.titan.device.request;

import x8.c_2;

public class Custominfo {

	@c_2(value="compassId")
	private String compassId;
	
	@c_2(value="userCode")
	private String userCode;
	
	
	/**
	 * Both strings are stored unchecked, and a null argument is kept as null.
	 */
	public Custominfo(String compassId, String userCode){
		this.compassId = compassId;
		this.userCode = userCode; 
	}
}
