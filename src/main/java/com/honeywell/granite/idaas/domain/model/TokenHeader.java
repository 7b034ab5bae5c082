package com.honeywell.granite.idaas.domain.model;

import serialization.JsonName;

/**
 * The pojo which holds the header of a token used to parse JSON.
 *
 */
public class TokenHeader {

    /**
     * Type
     */
    @JsonName("typ")
    public String mType;

    /**
     * Algorithm
     */
    @JsonName("alg")
    public String mAlgorithm;

    /**
     * Key ID
     */
    @JsonName("kid")
    public String mKid;

    @Override
    public final String toString() {
        // Prints all three header fields; any field absent from the JSON shows as "null".
        return "typ: " + mType + ", alg: " + mAlgorithm + ", kid: " + mKid;
    }
}
