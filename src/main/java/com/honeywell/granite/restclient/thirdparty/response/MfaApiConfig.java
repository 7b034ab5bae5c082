/*
 * One entry of the mfaApiConfigs array, read by Gson: an isEnabled flag with resource and action
 * strings.
 */
package com.honeywell.granite.restclient.thirdparty.response;

import com.google.gson.annotations.SerializedName;

public class MfaApiConfig {
	@SerializedName("isEnabled")
	public boolean isEnabled;
	@SerializedName("resource")
	public String resource;
	@SerializedName("action")
	public String action;

}
