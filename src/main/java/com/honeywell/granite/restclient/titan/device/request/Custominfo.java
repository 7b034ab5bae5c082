/*
 * Pair of identifiers sent as the custominfo object of UpdateDeviceRequest; Gson writes both under
 * their annotated keys.
 */
package com.honeywell.granite.restclient.titan.device.request;

import com.google.gson.annotations.SerializedName;

public class Custominfo {

	@SerializedName(value="compassId")
	private String compassId;
	
	@SerializedName(value="userCode")
	private String userCode;
	
	
	public Custominfo(String compassId, String userCode){
		this.compassId = compassId;
		this.userCode = userCode; 
	}
}
