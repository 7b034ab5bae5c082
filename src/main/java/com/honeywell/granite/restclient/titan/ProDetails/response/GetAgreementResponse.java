package com.honeywell.granite.restclient.titan.ProDetails.response;

import x8.c_2;

public class GetAgreementResponse {

    /**
     * The annotation reads "data" while the field is agreementData.
     */
    @c_2("data")
    public AgreementData[] agreementData;
}
