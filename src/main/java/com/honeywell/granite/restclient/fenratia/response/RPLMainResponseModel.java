/*
 * Top-level response object: Gson fills the customer, emergency and dealer sections, and the same
 * class also works as the parser that turns raw response bytes into an instance of this type.
 */
package com.honeywell.granite.restclient.fenratia.response;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;

import app.diy3.JsonUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Object representing the baseModel of object from the response
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLMainResponseModel  extends EmptyResponse implements ResponseParser {

    @SerializedName("customerInfo")
    public RPLCustomerInfoModel mCustomerInfo;

    @SerializedName("emergencyInfo")
    public RPLEmergencyInfo mEmergencyInfo;

    @SerializedName("dealerDetailsResponse")
    public RPLDealerDetail mDealerDetailsResponse;

    @Override
    public final Object getParsedResponse(byte[] json) {
        // Decodes the bytes with the platform default charset and returns what JsonUtils builds
        // for this class; the fields of this instance are never set here.
        return JsonUtils.fromJson(RPLMainResponseModel.class, new String(json));
    }
}
