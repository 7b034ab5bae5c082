/*
 * Reply body whose status object Gson fills with the same UserDataConsentStatus type used in
 * requests. getStatus returns null if the status key is absent.
 */
package com.honeywell.granite.restclient.titan.dataconsent.response;

import com.honeywell.granite.restclient.titan.dataconsent.UserDataConsentStatus;

import com.google.gson.annotations.SerializedName;

public class UserDataConsentResponse {

	@SerializedName(value="status")
	private UserDataConsentStatus status;

	public final UserDataConsentStatus getStatus() {
		return this.status;
	}
	
	
}
