package com.honeywell.granite.restclient.marketplace.response;

import java.util.List;

import x8.c_2;

public class OfferResponse {
    @c_2(value = "programName")
    public String programName;
    @c_2(value = "title")
    public String title;
    @c_2(value = "imageUrl")
    public String imageUrl;
    /**
     * The field name capitalizes API while the c_2 value reads tenantApiKey.
     */
    @c_2(value = "tenantApiKey")
    public String tenantAPIKey;
    @c_2(value = "shortDesc")
    public String shortDesc;
    @c_2(value = "longDesc")
    public String longDesc;
    @c_2(value = "deviceControlSupport")
    public String deviceControlSupport;
    @c_2(value = "heatingTypeSupport")
    public String heatingTypeSupport;
    @c_2(value = "phoneNumberIndicator")
    public String phoneNumberIndicator;
    @c_2(value = "utilityAccountNumber")
    public String utilityAccountNumber;
    @c_2(value = "squareFootIndicator")
    public String squareFootIndicator;
    @c_2(value = "programUrl")
    public String programUrl;
    /**
     * The field name differs from its c_2 value "questions". Each element is a Questions.
     */
    @c_2(value = "questions")
    public List<Questions> questionsList;
    @c_2(value = "termsAndCondsUrl")
    public String termsAndCondsUrl;
    /**
     * This is a boxed Boolean, so null is possible and distinct from false. Unboxing a null
     * throws.
     */
    @c_2(value = "enrolled")
    public Boolean isOfferEnrolled;
    @c_2(value = "offerType")
    public String offerType;
    @c_2(value = "aggregator")
    public String aggregator;
    @c_2(value = "enrollmentType")
    public String enrollmentType;
    @c_2(value = "details")
    public OfferDetailsResponse details;
    @c_2(value = "serviceId")
    public String serviceId;
    @c_2(value = "serviceType")
    public String serviceType;
    /**
     * The field is named productType under the c_2 value programProductType.
     */
    @c_2(value = "programProductType")
    public String productType;
}
