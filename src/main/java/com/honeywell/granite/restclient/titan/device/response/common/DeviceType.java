package com.honeywell.granite.restclient.titan.device.response.common;

import x8.c_2;

/**
 * This has the same two keys as DeviceClass, but the two classes are separate types.
 */
public class DeviceType {

	@c_2(value="id")
	public String id;
	
	@c_2(value="name")
	public String name;
}
