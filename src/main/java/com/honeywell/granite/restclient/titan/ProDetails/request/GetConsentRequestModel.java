package com.honeywell.granite.restclient.titan.ProDetails.request;

import x8.c_2;

/**
 * deviceAgreementType starts as "DataSharing" and the constructor leaves it alone.
 */
public class GetConsentRequestModel {
    @c_2("deviceAgreementType")
    public String deviceAgreementType = "DataSharing";
    @c_2("countryCode")
    public String countryCode;
    @c_2("locale")
    public String locale;

    /**
     * Both arguments are stored as given, nulls included.
     */
    public GetConsentRequestModel(String mCountryCode, String mLocale) {
        this.countryCode = mCountryCode;
        this.locale = mLocale;
    }

}
