package com.honeywell.granite.restclient.titan.dataconsent;

import x8.c_2;

public class UserDataConsentStatus {

	@c_2(value="analytics")
	private Boolean analytics;
	
	@c_2(value="crashLogs")
	private Boolean crashLogs;
	
	
	/**
	 * The constructor takes crashLogs first and analytics second, the reverse of the field order,
	 * so swapped arguments silently swap the two consents.
	 */
	public UserDataConsentStatus(Boolean crashLogs, Boolean analytics){
		this.crashLogs = crashLogs;
		this.analytics = analytics;
	}


	/**
	 * Both getters return a boxed Boolean, so null is possible and unboxing it throws.
	 */
	public final Boolean getAnalytics() {
		return this.analytics;
	}


	public final Boolean getCrashLogs() {
		return this.crashLogs;
	}
	
	
}
