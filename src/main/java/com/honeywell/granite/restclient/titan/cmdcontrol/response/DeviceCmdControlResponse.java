/*
 * Holds the status code and message that Gson reads from the JSON body of a command-control reply.
 */
package com.honeywell.granite.restclient.titan.cmdcontrol.response;

import com.google.gson.annotations.SerializedName;

public class DeviceCmdControlResponse {

	@SerializedName(value="status")
	public Integer status;
	@SerializedName(value="message")
	public String message;
	
	public DeviceCmdControlResponse(){
		
	}
}
