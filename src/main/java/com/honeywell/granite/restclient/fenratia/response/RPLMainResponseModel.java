package com.honeywell.granite.restclient.fenratia.response;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;

import app.diy3.JsonUtils;

import x8.c_2;

/**
 * Object representing the baseModel of object from the response
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLMainResponseModel  extends EmptyResponse implements ResponseParser {

    @c_2("customerInfo")
    public RPLCustomerInfoModel mCustomerInfo;

    @c_2("emergencyInfo")
    public RPLEmergencyInfo mEmergencyInfo;

    @c_2("dealerDetailsResponse")
    public RPLDealerDetail mDealerDetailsResponse;

    @Override
    public final Object getParsedResponse(byte[] json) {
        return JsonUtils.fromJson(RPLMainResponseModel.class, new String(json));
    }
}
