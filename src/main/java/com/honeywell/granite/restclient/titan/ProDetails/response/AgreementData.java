/*
 * One agreement from the data array of GetAgreementResponse, filled by Gson through private
 * fields. Final getters expose its id and its contents, tenders and consents arrays. Each getter
 * returns the array Gson built, not a copy, so changing an element changes this object, and a
 * getter returns null when its key is missing from the JSON.
 */
package com.honeywell.granite.restclient.titan.ProDetails.response;

import com.google.gson.annotations.SerializedName;

public class AgreementData {
    @SerializedName("id")
    private String id;
    @SerializedName("agreementContents")
    private AgreementContents[] agreementContents;
    @SerializedName("agreementTenders")
    private AgreementTenders[] agreementTenders;
    @SerializedName("consents")
    private AgreementConsents[] consents;

    public final String getId() {
        return id;
    }

    public final AgreementContents[] getAgreementContents() {
        return agreementContents;
    }

    public final AgreementTenders[] getAgreementTenders() {
        return agreementTenders;
    }

    public final AgreementConsents[] getConsents() {
        return consents;
    }

    /**
     * Gson fills these private fields by reflection. Dates, versions and durations stay the raw
     * strings from the JSON.
     */
    @SerializedName("validFrom")
    private String validFrom;
    @SerializedName("resourceType")
    private String resourceType;
    @SerializedName("resourceSubType")
    private String resourceSubType;
    @SerializedName("description")
    private String description;
    @SerializedName("isMandatory")
    private boolean isMandatory;

    @SerializedName("version")
    private String version;
    @SerializedName("isOptOutAllowed")
    private boolean isOptOutAllowed;
    @SerializedName("agreementScope")
    private String agreementScope;
    @SerializedName("consentExpiryDuration")
    private String consentExpiryDuration;
    @SerializedName("agreementType")
    private String agreementType;


}
