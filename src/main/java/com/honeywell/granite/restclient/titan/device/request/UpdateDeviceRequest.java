/*
 * Body for updating a device, built through one of three constructors that set fewer and fewer
 * fields; Gson serializes whichever fields are set.
 */
package com.honeywell.granite.restclient.titan.device.request;

import com.google.gson.annotations.SerializedName;

public class UpdateDeviceRequest {

	@SerializedName(value="isBridged")
	private Boolean isBridged;
	
	@SerializedName(value="configurations")
	private Configurations[] configurations;
	
	@SerializedName(value="parentDeviceId")
	private String parentDeviceId;
	
	@SerializedName(value="name")
	private String name;
	
	@SerializedName(value="custominfo")
	private Custominfo custominfo;
	
	
	public UpdateDeviceRequest(Boolean isBridged,
			Configurations[] configurations, String parentDeviceId,
			String name, Custominfo custominfo) {
		this.isBridged = isBridged;
		this.configurations = configurations;
		this.parentDeviceId = parentDeviceId;
		this.name = name;
		this.custominfo = custominfo;
	}
	
	/**
	 * Leaves configurations, parentDeviceId and custominfo null. With Gson's default settings null
	 * fields are left out, so only name and isBridged are sent.
	 */
	public UpdateDeviceRequest(String name, Boolean isBridged) {
		this.name = name;
		this.isBridged = isBridged;
	}

	/**
	 * Sets only name and leaves isBridged null as well, so under default Gson settings the body
	 * carries just the name.
	 */
	public UpdateDeviceRequest(String name) {
		this.name = name;
	}		
}
