/*
 * Request body serialized by Gson with an agreement type, a country code and a locale.
 */
package com.honeywell.granite.restclient.titan.ProDetails.request;

import com.google.gson.annotations.SerializedName;

public class GetConsentRequestModel {
    @SerializedName("deviceAgreementType")
    public String deviceAgreementType = "DataSharing";
    @SerializedName("countryCode")
    public String countryCode;
    @SerializedName("locale")
    public String locale;

    /**
     * Stores both arguments as given, with no null or format check.
     */
    public GetConsentRequestModel(String mCountryCode, String mLocale) {
        this.countryCode = mCountryCode;
        this.locale = mLocale;
    }

}
