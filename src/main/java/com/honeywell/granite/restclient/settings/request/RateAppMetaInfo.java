package com.honeywell.granite.restclient.settings.request;

import java.io.Serializable;

import serialization.JsonName;

/**
 * The JSON keys contain spaces and must stay exactly as written. The five fields that start as ""
 * are sent as empty strings rather than absent until their setters run, and passing null to those
 * setters overrides that default.
 */
public class RateAppMetaInfo implements Serializable
{
	@JsonName("Application Identifier")
	private String appIdentifier;
	@JsonName("Application Name")
	private String appName;
	@JsonName("Application Version")
	private String appVersion;
	@JsonName("Carrier")
	private String carrier;
	@JsonName("Device Model")
	private String deviceModel;
	@JsonName("Email ID")
	private String emailId;
	@JsonName("ISO Country Code")
	private String isoCountryCode = "";
	@JsonName("Language")
	private String language;
	@JsonName("Manufacturer")
	private String manufacturer;
	@JsonName("Mobile Country Code")
	private String mobileCountryCode = "";
	@JsonName("Mobile Network Code")
	private String mobileNetworkCode = "";
	@JsonName("OS Version")
	private String osVersion;
	@JsonName("Phone Type")
	private String phoneType = "";
	@JsonName("Platform")
	private String platform;
	@JsonName("User Name")
	private String userName;
	/**
	 * There is no setter, so within this class this stays "".
	 */
	@JsonName("App Build Version")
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
	 * Takes no argument and always stores the fixed value "Android".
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
