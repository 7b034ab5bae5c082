/*
 * Maps one offer returned by the marketplace service, with Gson reading each JSON key named in a
 * SerializedName into its field. Two nested types hang off it: a list of Questions for the
 * "questions" array and an OfferDetailsResponse for the "details" object. The indicator and
 * support fields are kept as raw Strings, so any yes-or-no meaning must be worked out by the
 * caller.
 */
package com.honeywell.granite.restclient.marketplace.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OfferResponse {
    @SerializedName(value = "programName")
    public String programName;
    @SerializedName(value = "title")
    public String title;
    @SerializedName(value = "imageUrl")
    public String imageUrl;
    /**
     * The field name capitalizes API while the SerializedName value reads tenantApiKey.
     */
    @SerializedName(value = "tenantApiKey")
    public String tenantAPIKey;
    @SerializedName(value = "shortDesc")
    public String shortDesc;
    @SerializedName(value = "longDesc")
    public String longDesc;
    @SerializedName(value = "deviceControlSupport")
    public String deviceControlSupport;
    @SerializedName(value = "heatingTypeSupport")
    public String heatingTypeSupport;
    @SerializedName(value = "phoneNumberIndicator")
    public String phoneNumberIndicator;
    @SerializedName(value = "utilityAccountNumber")
    public String utilityAccountNumber;
    @SerializedName(value = "squareFootIndicator")
    public String squareFootIndicator;
    @SerializedName(value = "programUrl")
    public String programUrl;
    /**
     * The field name differs from its SerializedName value "questions". Each element is a Questions.
     */
    @SerializedName(value = "questions")
    public List<Questions> questionsList;
    @SerializedName(value = "termsAndCondsUrl")
    public String termsAndCondsUrl;
    /**
     * The JSON key is "enrolled". A boxed Boolean keeps an absent key as null, which is distinct
     * from false.
     */
    @SerializedName(value = "enrolled")
    public Boolean isOfferEnrolled;
    @SerializedName(value = "offerType")
    public String offerType;
    @SerializedName(value = "aggregator")
    public String aggregator;
    @SerializedName(value = "enrollmentType")
    public String enrollmentType;
    /**
     * Parsed into an OfferDetailsResponse that gives its action and url; it is null when the key
     * is missing.
     */
    @SerializedName(value = "details")
    public OfferDetailsResponse details;
    @SerializedName(value = "serviceId")
    public String serviceId;
    @SerializedName(value = "serviceType")
    public String serviceType;
    /**
     * The field is named productType under the SerializedName value programProductType.
     */
    @SerializedName(value = "programProductType")
    public String productType;
}
