package com.honeywell.granite.restclient.titan.contractorMode.response;

import x8.c_2;

public class DeviceHandOffDevieDetailsResponse {

	@c_2(value="backendDeviceId")
	public String backendDeviceId;
	
	@c_2(value="deviceVariant")
	public String deviceVariant;
	
	/**
	 * deviceVariantId is a primitive int and reads 0 when unset.
	 */
	@c_2(value="deviceVariantId")
	public int deviceVariantId;
	
	/**
	 * The field name deviceMac differs from its annotation key "mac", so renaming the field leaves
	 * the key unchanged.
	 */
	@c_2(value="mac")
	public String deviceMac;
}
