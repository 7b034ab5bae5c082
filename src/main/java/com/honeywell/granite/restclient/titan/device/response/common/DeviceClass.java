/*
 * Id and name pair for a device class, filled by Gson from response JSON.
 */
package com.honeywell.granite.restclient.titan.device.response.common;

import com.google.gson.annotations.SerializedName;

public class DeviceClass {

	@SerializedName(value="id")
	public String id;
	@SerializedName(value="name")
	public String name;
}
