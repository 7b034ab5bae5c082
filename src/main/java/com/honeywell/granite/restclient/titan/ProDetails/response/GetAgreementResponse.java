/*
 * Top-level agreement response, in which Gson puts the JSON data array into agreementData.
 */
package com.honeywell.granite.restclient.titan.ProDetails.response;

import com.google.gson.annotations.SerializedName;

public class GetAgreementResponse {

    @SerializedName("data")
    public AgreementData[] agreementData;
}
