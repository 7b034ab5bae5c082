/*
 * Holds upgrade details read from the "htmlContent"-free info response: display date, OS type, app
 * name, new version and minimum OS version.
 */
package com.honeywell.granite.restclient.appupgrade.response;

import com.google.gson.annotations.SerializedName;
public class GetAppUpgradeInfoResponse {

  @SerializedName("displayDate")
  public String mDisplayDate;

  @SerializedName("osType")
  public String mOSType;

  @SerializedName("appName")
  public String mAppName;

  @SerializedName("newAppVersion")
  public String mNewAppVersion;

  @SerializedName("minOSVersion")
  public String mMinOSVersion;
}
