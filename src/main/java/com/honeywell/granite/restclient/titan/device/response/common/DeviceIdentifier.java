/*
 * Serial text and partner reference identifying a device, both kept as raw strings read by Gson.
 */
package com.honeywell.granite.restclient.titan.device.response.common;

import com.google.gson.annotations.SerializedName;

public class DeviceIdentifier {

	@SerializedName(value="serialText")
	public String serialText;
	@SerializedName(value="partnerReference")
	public String partnerReference;
}
