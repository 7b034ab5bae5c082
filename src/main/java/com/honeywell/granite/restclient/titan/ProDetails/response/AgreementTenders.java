package com.honeywell.granite.restclient.titan.ProDetails.response;

import x8.c_2;

public class AgreementTenders {

    @c_2("partnerAccountId")
    public String partnerAccountId;
    @c_2("senderScope")
    public String senderScope;
    @c_2("validFrom")
    public String validFrom;
}
