package com.honeywell.granite.restclient.featuresupport.request;

import java.util.List;

import x8.c_2;

/**
 * All fields start null; mDeviceTypes and mCountryCode are lists, so each can carry several
 * values.
 */
public class FeatureSupportRequest {
  @c_2("deviceTypes")
  public List<String> mDeviceTypes;
  
  @c_2("CountryCode")
  public List<String> mCountryCode;
  
  @c_2("ClientVersion")
  public String mClientVersion;
  
  @c_2("ClientOS")
  public String mClientOS;
  
  @c_2("ClientApp")
  public String mClientApp;
  
  @c_2("User")
  public String mUser;
}
