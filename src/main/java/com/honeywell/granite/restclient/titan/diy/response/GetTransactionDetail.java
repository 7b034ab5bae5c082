package com.honeywell.granite.restclient.titan.diy.response;

import x8.c_2;

public class GetTransactionDetail {
    @c_2("status")
    public String status;
    @c_2("partnerIdentifier")
    public String partnerIdentifier;
    @c_2("partnerId")
    public String partnerId;
    /**
     * customData may be null, so check it before reading customData.deviceId.
     */
    @c_2("customData")
    public CustomData customData;
}
