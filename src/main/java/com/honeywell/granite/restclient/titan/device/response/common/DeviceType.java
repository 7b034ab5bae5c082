/*
 * Id and name of a device type, read by Gson from response JSON.
 */
package com.honeywell.granite.restclient.titan.device.response.common;

import com.google.gson.annotations.SerializedName;

public class DeviceType {

	@SerializedName(value="id")
	public String id;
	
	@SerializedName(value="name")
	public String name;
}
