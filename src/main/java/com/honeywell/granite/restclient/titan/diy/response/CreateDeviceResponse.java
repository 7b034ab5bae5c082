package com.honeywell.granite.restclient.titan.diy.response;

import x8.c_2;

public class CreateDeviceResponse {
    @c_2("id")
    public String id;
    /**
     * customInfo may be null, so check it before reading its fields.
     */
    @c_2("customInfo")
    public CreateDeviceCustomInfoResponse customInfo;
}
