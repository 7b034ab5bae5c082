package com.honeywell.granite.restclient.titan.device.response.common;

import x8.c_2;

/**
 * Both fields are public Strings, and unset ones read as null.
 */
public class DeviceIdentifier {

	@c_2(value="serialText")
	public String serialText;
	@c_2(value="partnerReference")
	public String partnerReference;
}
