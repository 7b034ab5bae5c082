package com.honeywell.granite.restclient.featuresupport.response;

import java.util.List;

import x8.c_2;

/**
 * Boolean fields default to false when unassigned; mDeviceTypes may be null.
 */
public class Features {
  @c_2("DeviceType")
  public List<String> mDeviceTypes;
  
  @c_2("FeatureFlag")
  public boolean mFeatureFlag;
  
  @c_2("Version")
  public boolean mVersion;
}
