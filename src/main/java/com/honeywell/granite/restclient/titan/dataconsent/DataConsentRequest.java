/*
 * Request body that wraps a consent status, so Gson writes it as
 * {"status":{"analytics":…,"crashLogs":…}}.
 */
package com.honeywell.granite.restclient.titan.dataconsent;

import com.google.gson.annotations.SerializedName;

public class DataConsentRequest {

	@SerializedName(value="status")
	private UserDataConsentStatus status;
	
	public DataConsentRequest(UserDataConsentStatus status){
		this.status = status;
	}
}
