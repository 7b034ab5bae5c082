package com.honeywell.granite.restclient.titan.device.response.common;

import x8.c_2;

/**
 * Both fields are public Strings, and unset ones read as null.
 */
public class DeviceClass {

	@c_2(value="id")
	public String id;
	@c_2(value="name")
	public String name;
}
