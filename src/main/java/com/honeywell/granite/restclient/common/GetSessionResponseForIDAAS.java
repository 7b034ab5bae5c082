/*
 * Maps a JSON session reply into public fields, including a nested user record, and supplies its
 * own parser for the raw bytes. getParsedResponse turns the bytes into a string and hands it to
 * Gson, which fills a new instance by matching each JSON key to a @SerializedName value.
 */
package com.honeywell.granite.restclient.common;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class GetSessionResponseForIDAAS extends EmptyResponse implements ResponseParser {

    @SerializedName("bodytoken")
    public String bodytoken;

    @SerializedName("signalRUri")
    public String signalRUri;

    @SerializedName("newSignalRUri")
    public String newSignalRUri;

    @SerializedName("alexaUri")
    public String alexaUri;

    @SerializedName("acceptedEulaCountries")
    public String[] acceptedEulaCountries;

    @SerializedName("hAuthUserID")
    public String hAuthUserID;

    @SerializedName("billingServiceUri")
    public String billingServiceUri;

    @SerializedName("user")
    public GetUserResponse user;

    /**
     * The nested user record. userID is boxed, so a missing key leaves it null, and isOptOut
     * arrives as a string rather than a boolean.
     */
    public static class GetUserResponse{

        @SerializedName("userID")
        public Integer userID;

        @SerializedName("username")
        public String username;

        @SerializedName("firstname")
        public String firstname;

        @SerializedName("lastname")
        public String lastname;

        @SerializedName("isOptOut")
        public String isOptOut;

        @SerializedName("maskUserID")
        public String maskUserID;

        @SerializedName("pinStatus")
        public String pinStatus;

        @SerializedName("migrationStatus")
        public String migrationStatus;
    }

    /**
     * Returns a fresh instance and does not fill this one. The bytes are decoded with the platform
     * default charset, malformed JSON throws a Gson JsonSyntaxException, and empty input yields
     * null.
     */
    @Override
    public final Object getParsedResponse(byte[] data) {
        // The raw session response carries the body token, so it is not logged.
        return new Gson().fromJson(new String(data), GetSessionResponseForIDAAS.class);
    }

}
