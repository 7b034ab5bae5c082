package com.honeywell.granite.restclient.titan.ProDetails.request;

import x8.c_2;

public class UserAgent {
    @c_2("ipAddress")
    public String ipAddress;
    @c_2("consentedVia")
    public String consentedVia = "android";
    @c_2("appVersion")
    public String appVersion;

    public UserAgent(String pAppVersion, String pIpAddress) {
        this.appVersion = pAppVersion;
    }
}
