/*
 * Device details nested inside an installation record, decoded by Gson.
 */
package com.honeywell.granite.restclient.titan.contractorMode.response;

import com.google.gson.annotations.SerializedName;

public class DeviceHandOffDevieDetailsResponse {

	@SerializedName(value="backendDeviceId")
	public String backendDeviceId;
	
	@SerializedName(value="deviceVariant")
	public String deviceVariant;
	
	@SerializedName(value="deviceVariantId")
	public int deviceVariantId;
	
	/**
	 * The JSON key is mac, not deviceMac; Gson matches on the annotation, not the field name.
	 */
	@SerializedName(value="mac")
	public String deviceMac;
}
