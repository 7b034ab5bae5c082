/*
 * One agreementTenders entry: a partner account id, a sender scope and a validFrom date, each kept
 * as the string in the JSON.
 */
package com.honeywell.granite.restclient.titan.ProDetails.response;

import com.google.gson.annotations.SerializedName;

public class AgreementTenders {

    @SerializedName("partnerAccountId")
    public String partnerAccountId;
    @SerializedName("senderScope")
    public String senderScope;
    @SerializedName("validFrom")
    public String validFrom;
}
