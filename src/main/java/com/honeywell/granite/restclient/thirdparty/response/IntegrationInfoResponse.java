/*
 * Holds the third-party integration settings Gson reads from JSON into public fields. Any key
 * missing from the JSON leaves its field null, or false for honPkiExpired.
 */
package com.honeywell.granite.restclient.thirdparty.response;

import com.google.gson.annotations.SerializedName;

public class IntegrationInfoResponse {
	/**
	 * The JSON key amplitudeKey fills the field named secretKey, so renaming the field does not
	 * change the wire name.
	 */
	@SerializedName("amplitudeKey")
	public String secretKey;
	@SerializedName("amplitudeId")
	public String amplitudeId;
	@SerializedName("localytics")
	public LocalyticsInfo localytics;
	@SerializedName("appTenantId")
	public String appTenantId;
	@SerializedName("mfaApiConfigs")
	public MfaApiConfig[] mfaApiConfigs;
	@SerializedName("oneSignalAppId")
	public String oneSignalAppId;
	@SerializedName("honPkiExpired")
	public boolean honPkiExpired;
}
