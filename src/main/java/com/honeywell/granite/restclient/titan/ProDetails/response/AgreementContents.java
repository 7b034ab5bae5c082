/*
 * Agreement text for one country code and locale, as Gson reads it from an agreement's
 * agreementContents array.
 */
package com.honeywell.granite.restclient.titan.ProDetails.response;

import com.google.gson.annotations.SerializedName;

public class AgreementContents {
    @SerializedName("content")
    public String content;
    @SerializedName("countryCode")
    public String countryCode;
    @SerializedName("locale")
    public String locale;
}
