package com.honeywell.granite.restclient.titan.dataconsent;

import x8.c_2;

public class DataConsentRequest {

	@c_2(value="status")
	private UserDataConsentStatus status;
	
	/**
	 * The status object is stored as passed, with no null check, and the class has no getter for
	 * it.
	 */
	public DataConsentRequest(UserDataConsentStatus status){
		this.status = status;
	}
}
