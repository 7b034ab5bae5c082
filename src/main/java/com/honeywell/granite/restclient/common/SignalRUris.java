package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * One SignalR endpoint, tied to the device type name it serves.
 */
public class SignalRUris {

    @c_2("deviceTypeName")
    public String deviceTypeName;

    @c_2("signalRUri")
    public String signalRUri;
}
