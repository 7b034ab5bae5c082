package com.honeywell.granite.restclient.appupgrade.response;

import serialization.JsonName;

/**
 * Upgrade details from the server. Dates and versions are kept as raw strings, not parsed.
 */
public class GetAppUpgradeInfoResponse {

  @JsonName("displayDate")
  public String mDisplayDate;

  @JsonName("osType")
  public String mOSType;

  @JsonName("appName")
  public String mAppName;

  @JsonName("newAppVersion")
  public String mNewAppVersion;

  @JsonName("minOSVersion")
  public String mMinOSVersion;
}
