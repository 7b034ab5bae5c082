package com.honeywell.granite.restclient.titan.ProDetails.responsev2;

import com.google.gson.annotations.SerializedName;

/**
 * The contractor record of a partner; its code is empty or null when the partner has none.
 */
public class Contractor {
    @SerializedName("code")
    private String code;

    public final String getCode() {
        return code;
    }
}
