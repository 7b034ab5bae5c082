/*
 * Analytics and crash-log consent flags, sent inside DataConsentRequest and read back through
 * UserDataConsentResponse.
 */
package com.honeywell.granite.restclient.titan.dataconsent;

import com.google.gson.annotations.SerializedName;

public class UserDataConsentStatus {

	@SerializedName(value="analytics")
	private Boolean analytics;
	
	@SerializedName(value="crashLogs")
	private Boolean crashLogs;
	
	
	/**
	 * Takes crash logs first and analytics second, the reverse of the field order, so swapping the
	 * arguments silently swaps the two consents.
	 */
	public UserDataConsentStatus(Boolean crashLogs, Boolean analytics){
		this.crashLogs = crashLogs;
		this.analytics = analytics;
	}


	public final Boolean getAnalytics() {
		return this.analytics;
	}


	public final Boolean getCrashLogs() {
		return this.crashLogs;
	}
	
	
}
