/*
 * Gson model for one feature entry: the device types it covers plus two boolean flags,
 * "FeatureFlag" and "Version".
 */
package com.honeywell.granite.restclient.featuresupport.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Features {
  @SerializedName("DeviceType")
  public List<String> mDeviceTypes;
  
  @SerializedName("FeatureFlag")
  public boolean mFeatureFlag;
  
  @SerializedName("Version")
  public boolean mVersion;
}
