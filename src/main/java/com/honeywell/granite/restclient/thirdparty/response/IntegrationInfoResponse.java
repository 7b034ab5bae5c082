package com.honeywell.granite.restclient.thirdparty.response;

import x8.c_2;

/**
 * Response fields are public and set by no code here, so any of them may be null except the
 * boolean.
 */
public class IntegrationInfoResponse {
	/**
	 * The field is named secretKey but its annotation reads amplitudeKey, so search for both
	 * names.
	 */
	@c_2("amplitudeKey")
	public String secretKey;
	@c_2("amplitudeId")
	public String amplitudeId;
	@c_2("localytics")
	public LocalyticsInfo localytics;
	@c_2("appTenantId")
	public String appTenantId;
	@c_2("mfaApiConfigs")
	public MfaApiConfig[] mfaApiConfigs;
	@c_2("oneSignalAppId")
	public String oneSignalAppId;
	/**
	 * A primitive boolean is false until set, so "false" and "not sent" look the same.
	 */
	@c_2("honPkiExpired")
	public boolean honPkiExpired;
}
