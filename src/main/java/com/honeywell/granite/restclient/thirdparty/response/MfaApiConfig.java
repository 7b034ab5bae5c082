package com.honeywell.granite.restclient.thirdparty.response;

import x8.c_2;

/**
 * One entry of IntegrationInfoResponse.mfaApiConfigs; isEnabled is false until set.
 */
public class MfaApiConfig {
	@c_2("isEnabled")
	public boolean isEnabled;
	@c_2("resource")
	public String resource;
	@c_2("action")
	public String action;

}
