/*
 * Collects application, device, network and user details in a Serializable bean whose Gson keys
 * are readable labels containing spaces. Callers fill it field by field through setters before it
 * is serialized. Only the application version, OS version and platform can be read back. Fields
 * left null are dropped by default Gson output.
 */
package com.honeywell.granite.restclient.settings.request;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
public class RateAppMetaInfo implements Serializable
{
	@SerializedName("Application Identifier")
	private String appIdentifier;
	@SerializedName("Application Name")
	private String appName;
	@SerializedName("Application Version")
	private String appVersion;
	@SerializedName("Carrier")
	private String carrier;
	@SerializedName("Device Model")
	private String deviceModel;
	@SerializedName("Email ID")
	private String emailId;
	/**
	 * This field and the mobile country code, mobile network code, phone type and build version
	 * start as empty strings, so they appear as "" in default Gson output even when never set. The
	 * other fields start as null and are omitted until a setter assigns them.
	 */
	@SerializedName("ISO Country Code")
	private String isoCountryCode = "";
	@SerializedName("Language")
	private String language;
	@SerializedName("Manufacturer")
	private String manufacturer;
	@SerializedName("Mobile Country Code")
	private String mobileCountryCode = "";
	@SerializedName("Mobile Network Code")
	private String mobileNetworkCode = "";
	@SerializedName("OS Version")
	private String osVersion;
	@SerializedName("Phone Type")
	private String phoneType = "";
	@SerializedName("Platform")
	private String platform;
	@SerializedName("User Name")
	private String userName;
	/**
	 * No method in this class assigns this field, so it keeps its empty default.
	 */
	@SerializedName("App Build Version")
	private String appBuildVersion = "";


	public final String getAppVersion()
	{
		return this.appVersion;
	}

	public final String getOsVersion()
	{
		return this.osVersion;
	}

	public final String getPlatform()
	{
		return this.platform;
	}

	public final void setAppIdentifier(String appIdentifier)
	{
		this.appIdentifier = appIdentifier;
	}

	public final void setAppName(String appName)
	{
		this.appName = appName;
	}

	public final void setAppVersion(String appVersion)
	{
		this.appVersion = appVersion;
	}

	public final void setCarrier(String carrier)
	{
		this.carrier = carrier;
	}

	public final void setDeviceModel(String deviceModel)
	{
		this.deviceModel = deviceModel;
	}

	public final void setEmailId(String emailId)
	{
		this.emailId = emailId;
	}

	public final void setIsoCountryCode(String isoCountryCode)
	{
		this.isoCountryCode = isoCountryCode;
	}

	public final void setLanguage(String language)
	{
		this.language = language;
	}

	public final void setManufacturer(String manufacturer)
	{
		this.manufacturer = manufacturer;
	}

	public final void setMobileCountryCode(String mobileCountryCode)
	{
		this.mobileCountryCode = mobileCountryCode;
	}

	public final void setMobileNetworkCode(String mobileNetworkCode)
	{
		this.mobileNetworkCode = mobileNetworkCode;
	}

	public final void setOsVersion(String osVersion)
	{
		this.osVersion = osVersion;
	}

	public final void setPhoneType(String phoneType)
	{
		this.phoneType = phoneType;
	}

	/**
	 * Takes no argument and always stores the fixed value "Android", so getPlatform returns null
	 * until this has been called.
	 */
	public final void setPlatform()
	{
		this.platform = "Android";
	}

	public final void setUserName(String userName)
	{
		this.userName = userName;
	}
}
