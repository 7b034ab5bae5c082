/*
 * Lists the WAPI requests, each paired with the path segment that WapiNetworkApi appends to its
 * base URI and prints in trace logs; getValue returns that segment.
 */
package com.honeywell.granite.framework.diy.domain.network.wifi.wapi;

import app.network.RequestTypeInterface;

public enum  WapiRequestType implements RequestTypeInterface {

    REQUEST_PHONE_NAME ("phonename"),
    REQUEST_DEVICE_INFO ("maccrc"),
    REQUEST_WAPI_KEY ("key"),
    REQUEST_SCAN_ROUTERS ("scan"),
    REQUEST_CONNECT ("connect") ,
    REQUEST_ISU_COMPLETE ("isucomplete"),
    REQUEST_WAPI_STATE("diystate"),
    REQUEST_BASIC_MODE("gotobasicmode");

    private String mValue;

    WapiRequestType(String val) {
        mValue = val;
    }

    public String getValue() {
        return mValue;
    }

}
