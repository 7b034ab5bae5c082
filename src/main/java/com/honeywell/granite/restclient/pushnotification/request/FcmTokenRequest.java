/*
 * Holds a push-notification token update and serializes it to JSON by hand with org.json. It uses
 * the same keys as its Gson annotations. The constructor sets every field once, and toJson only
 * reads them.
 */
package com.honeywell.granite.restclient.pushnotification.request;

import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;
public class FcmTokenRequest
{
	@SerializedName("clientApplicationType")
	private String clientApplicationType;
	@SerializedName("oldMobileDeviceToken")
	private String oldMobileDeviceToken;
	@SerializedName("mobileDeviceToken")
	private String mobileDeviceToken;
	@SerializedName("languageLocaleID")
	private String languageLocaleID;
	@SerializedName("isMobile")
	private boolean isMobile;
	@SerializedName("appTenantId")
	private String appTenantId;


	public FcmTokenRequest(final String clientApplicationType, final String oldMobileDeviceToken, final String mobileDeviceToken, final String languageLocaleID, final boolean isMobile, final String appTenantId)
	{
		this.clientApplicationType = clientApplicationType;
		this.oldMobileDeviceToken = oldMobileDeviceToken;
		this.mobileDeviceToken = mobileDeviceToken;
		this.languageLocaleID = languageLocaleID;
		this.isMobile = isMobile;
		this.appTenantId = appTenantId;
	}

	/**
	 * Writes all six fields into a new JSONObject. If put throws JSONException, the error is
	 * logged and null is returned, so callers must check for null.
	 */
	public final String toJson()
	{
		try
		{
			final JSONObject jsonObject = new JSONObject();
			// org.json's put removes the key when the value is null, so a null string field is
			// left out of the body rather than sent as a null value.
			jsonObject.put("clientApplicationType", clientApplicationType);
			jsonObject.put("oldMobileDeviceToken", oldMobileDeviceToken);
			jsonObject.put("mobileDeviceToken", mobileDeviceToken);
			jsonObject.put("languageLocaleID", languageLocaleID);
			jsonObject.put("isMobile", isMobile);
			jsonObject.put("appTenantId", appTenantId);
			return jsonObject.toString();
		}
		catch (JSONException e)
		{
			LogUtils.logJsonErrorToRestClient(e, new StringBuilder("toJson(): "), e);
		}
		return null;
	}
}
