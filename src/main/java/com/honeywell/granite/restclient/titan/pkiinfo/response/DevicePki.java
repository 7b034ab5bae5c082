package com.honeywell.granite.restclient.titan.pkiinfo.response;

import com.google.gson.annotations.SerializedName;

/**
 * One device of the PKI info answer: its id and the security provider that issued its
 * certificates.
 */
public class DevicePki {

  @SerializedName("deviceId")
  public String deviceId;

  @SerializedName("securityProvider")
  public String securityProvider;

  public String getDeviceId() {
    return deviceId;
  }

  public String getSecurityProvider() {
    return securityProvider;
  }
}
