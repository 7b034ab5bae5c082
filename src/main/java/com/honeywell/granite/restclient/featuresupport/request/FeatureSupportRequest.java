/*
 * Gson request body that asks which features are supported for the given device types and country
 * codes. It also describes the calling client version, OS, app and user.
 */
package com.honeywell.granite.restclient.featuresupport.request;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FeatureSupportRequest {
  @SerializedName("deviceTypes")
  public List<String> mDeviceTypes;
  
  @SerializedName("CountryCode")
  public List<String> mCountryCode;
  
  @SerializedName("ClientVersion")
  public String mClientVersion;
  
  @SerializedName("ClientOS")
  public String mClientOS;
  
  @SerializedName("ClientApp")
  public String mClientApp;
  
  @SerializedName("User")
  public String mUser;
}
