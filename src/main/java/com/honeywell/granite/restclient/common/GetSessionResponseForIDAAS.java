package com.honeywell.granite.restclient.common;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;

import json.elements.n_2;

import x8.c_2;

/**
 * Session reply that also acts as its own parser. getParsedResponse builds a new instance from the
 * bytes and leaves this one untouched.
 */
public class GetSessionResponseForIDAAS extends EmptyResponse implements ResponseParser {

    @c_2("bodytoken")
    public String bodytoken;

    @c_2("signalRUri")
    public String signalRUri;

    @c_2("newSignalRUri")
    public String newSignalRUri;

    @c_2("alexaUri")
    public String alexaUri;

    @c_2("acceptedEulaCountries")
    public String[] acceptedEulaCountries;

    @c_2("hAuthUserID")
    public String hAuthUserID;

    @c_2("billingServiceUri")
    public String billingServiceUri;

    @c_2("user")
    public GetUserResponse user;

    /**
     * Nested user block. Every field is a reference type, so any field left unset stays null.
     */
    public static class GetUserResponse{

        @c_2("userID")
        public Integer userID;

        @c_2("username")
        public String username;

        @c_2("firstname")
        public String firstname;

        @c_2("lastname")
        public String lastname;

        @c_2("isOptOut")
        public String isOptOut;

        @c_2("maskUserID")
        public String maskUserID;

        @c_2("pinStatus")
        public String pinStatus;

        @c_2("migrationStatus")
        public String migrationStatus;
    }

    @Override
    public final Object getParsedResponse(byte[] data) {
        // The raw session response carries the body token, so it is not logged.
        return new n_2().c(GetSessionResponseForIDAAS.class, new String(data));
    }

}
