/*
 * Holds the single id string Gson reads from the localytics JSON object.
 */
package com.honeywell.granite.restclient.thirdparty.response;

import com.google.gson.annotations.SerializedName;

public class LocalyticsInfo {
	@SerializedName("id")
	public String id;

}
