package com.honeywell.granite.idaas.domain.model;

import com.google.gson.annotations.SerializedName;
/**
 * The pojo which holds the header of a token used to parse JSON.
 *
 */
public class TokenHeader {

    /**
     * Type
     */
    @SerializedName("typ")
    public String mType;

    /**
     * Algorithm
     */
    @SerializedName("alg")
    public String mAlgorithm;

    /**
     * Key ID
     */
    @SerializedName("kid")
    public String mKid;

    @Override
    public final String toString() {
        // Prints all three header fields; any field absent from the JSON shows as "null".
        return "typ: " + mType + ", alg: " + mAlgorithm + ", kid: " + mKid;
    }
}
