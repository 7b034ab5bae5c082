/*
 * Holds the Exponent and Modulus strings that Gson reads from the JSON keys of those names.
 */
package com.honeywell.granite.framework.diy.model.network.wifi.wapi.Response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
public class WapiKeyResponse implements Serializable {

    /**
     * Fixed ID for Java serialization; changing it stops earlier serialized instances from reading
     * back.
     */
    private static final long serialVersionUID = -5954238775168963617L;
    @SerializedName("Exponent")
    private String mExponent;

    @SerializedName("Modulus")
    private String mModulus;

    public String getExponent() {
        return mExponent;
    }

    public String getModulus() {
        return mModulus;
    }
}
