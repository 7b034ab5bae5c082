/*
 * One capability id paired with its value, sent as an element of the configurations array in
 * UpdateDeviceRequest; both travel as strings.
 */
package com.honeywell.granite.restclient.titan.device.request;

import com.google.gson.annotations.SerializedName;

public class Configurations {

	@SerializedName(value="capabilityId")
	private String capabilityId;
	
	@SerializedName(value="value")
	private String value;
	
	public Configurations(String capabilityId, String value){
		this.capabilityId = capabilityId;
		this.value = value;
	}
}
