/*
 * Holds the fields of an offer submission as a request body, with nested question, address and
 * user objects, and the @SerializedName values set the JSON keys when Gson writes it out. Each
 * instance is filled once through the constructor and has no setters. Only Questions exposes a
 * getter, so the rest of the fields are reached only through serialization.
 */
package com.solnetro.granite.restclient.marketplace.request;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class SubmitOfferRequestModel {

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("utilityAccountNumber")
    private String utilityAccountNumber;

    @SerializedName("enrollmentType")
    private String enrollmentType;

    @SerializedName("productType")
    private String productType;

    @SerializedName("squareFootage")
    private Integer squareFootage;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("tenantAPIKey")
    private String tenantAPIKey;

    /**
     * The field name differs from its key, so the body carries this value as
     * termsAndConditionsUrl.
     */
    @SerializedName("termsAndConditionsUrl")
    private String tncUrl;

    @SerializedName("questions")
    private List<Questions> questions;

    @SerializedName("address")
    private Address address;

    @SerializedName("user")
    private User user;

    /**
     * One question and its answer, with the answer sent under the short key ans; getAns is the
     * only accessor anywhere in this model.
     */
    public static final class Questions {

        @SerializedName("query")
        private String query;

        @SerializedName("ans")
        private String ans;

        public Questions(String query, String ans) {
            this.query = query;
            this.ans = ans;
        }

        public final String getAns() {
            return this.ans;
        }
    }


    public static final class Address {


        @SerializedName("addressLine")
        private String addressLine;
        @SerializedName("city")
        private String city;
        @SerializedName("state")
        private String state;
        @SerializedName("zipCode")
        private String zipCode;

        public Address(String addressLine, String city, String state, String zipCode) {
            this.addressLine = addressLine;
            this.city = city;
            this.state = state;
            this.zipCode = zipCode;
        }

    }

    public static final class User {


        @SerializedName("firstName")
        private String firstName;

        @SerializedName("lastName")
        private String lastName;

        @SerializedName("emailAddress")
        private String email;

        public User(String firstName, String lastName, String email) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
        }


    }

    /**
     * Parameter order differs from field order: the account number comes first and productType
     * near the end, so callers must match arguments by position, not by the field list.
     */
    public SubmitOfferRequestModel(String uan, String deviceId, String enrollmentType,
                             String tncUrl, String tenantAPIKey, String phoneNumber,
                             Integer squareFootage, List<Questions> questionsList, Address address,
                             String productType, User user)
    {
        this.utilityAccountNumber = uan;
        this.productType =  productType;
        this.enrollmentType = enrollmentType;
        this.deviceId = deviceId;
        this.tncUrl = tncUrl;
        this.tenantAPIKey = tenantAPIKey;
        this.phoneNumber = phoneNumber;
        this.squareFootage = squareFootage;
        // The list reference is kept as given, so later changes to the caller's list show up in
        // the body.
        this.questions = questionsList;
        this.address = address;
        this.user = user;

    }

}
