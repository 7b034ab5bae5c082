package com.honeywell.granite.restclient.pushnotification.request;

import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import serialization.JsonName;

/**
 * Body sent when a push-notification token is registered or replaced. The toJson keys repeat the
 * JsonName values by hand, so a renamed key must change in both places.
 */
public class FcmTokenRequest
{
	@JsonName("clientApplicationType")
	private String clientApplicationType;
	@JsonName("oldMobileDeviceToken")
	private String oldMobileDeviceToken;
	@JsonName("mobileDeviceToken")
	private String mobileDeviceToken;
	@JsonName("languageLocaleID")
	private String languageLocaleID;
	@JsonName("isMobile")
	private boolean isMobile;
	@JsonName("appTenantId")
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
	 * Under org.json, putting a null value removes that key, so null fields are left out rather
	 * than sent as null. After logging a JSONException this returns null, not an empty string.
	 */
	public final String toJson()
	{
		try
		{
			final JSONObject jsonObject = new JSONObject();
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
